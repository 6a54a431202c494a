/*
 * Returns two selection groups built from the selected feature's property set over the same
 * "source" and "destination" properties, differing only in the last flag passed to
 * createSelectionGroup. The operation id given to the constructor is passed on to the superclass,
 * and the icon is the generic mesh icon.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;

public class SourceDestinationOperation extends MeshOperationGui {

    public SourceDestinationOperation(MeshOperationID.ID id) {
        super(id);
    }

    @Override
    public String getIcon() {
        return "mesh.png";
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win,
            MeshSequence meshSeq, MeshFeature meshSel) {
        PropertySet ps = meshSel.getOperation().getPropSet();

        return new FeatureGroup[] {
            PropWidgets.createSelectionGroup(
                ps, 
                "source", 
                "destination", 
                true, 
                true,
                true
            ),
            PropWidgets.createSelectionGroup(
                ps, 
                "source", 
                "destination", 
                true, 
                true,
                false
            )
        };
    }
}
