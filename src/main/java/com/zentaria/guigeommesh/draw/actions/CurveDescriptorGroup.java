/*
 * Plain holder that pairs group settings with an array of curve descriptors, both stored exactly
 * as given.
 */
package com.zentaria.guigeommesh.draw.actions;

class CurveDescriptorGroup {
    public ActionSettings header;
    public CurveDrawDescriptor[] items;

    CurveDescriptorGroup(ActionSettings header, CurveDrawDescriptor[] items) {
        this.header = header;
        this.items = items;
    }
}
