/*
 * Plain holder that pairs group settings with an array of action descriptors, both stored exactly
 * as given.
 */
package com.zentaria.guigeommesh.draw.actions;

class DescriptorGroup {
    public ActionSettings header;
    public ActionDescriptor[] items;

    DescriptorGroup(ActionSettings header, ActionDescriptor[] items) {
        this.header = header;
        this.items = items;
    }
}
