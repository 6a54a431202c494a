/*
 * Builds the settings panels for a mesh operation whose id is set at construction, and adds its
 * own groups only for the boundary-layer id. For that id, getFeatureGroups reads the selected
 * feature's property set and returns two groups, one for corner handling and one for the
 * transition. For any other id it returns whatever the superclass builds. The operation also
 * reports "Scale" as a sub-operation to leave out.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class BoundaryLayerOperation extends MeshOperationGui {

    /**
     * Passes the operation id to the superclass; getFeatureGroups later compares getOperationId
     * against the boundary-layer id to choose its branch.
     */
    public BoundaryLayerOperation(MeshOperationID.ID id) {
        super(id);
    }

    @Override
    String[] getExcludedSubOperations() {
        return new String[] { "Scale" };
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win,
            MeshSequence meshSeq, MeshFeature meshSel) {

        // The returned array keeps the order of adding: corner settings ("sharpcorners",
        // "layerdec") first, then the transition group with "smoothtransition".
        if(getOperationId() == MeshOperationID.ID.BOUNDARY_LAYER) {
            PropertySet ps = meshSel.getOperation().getPropSet();
            List<FeatureGroup> features = new ArrayList<FeatureGroup>();

            if(true) {
                final PropPanel panel = new PropPanel("bndlayer_corner_settings");
                PropWidgets.addProperties(
                    win, 
                    panel, 
                    ps, 
                    new String[] {"sharpcorners", "layerdec"}, 
                    false
                );
                features.add(
                    new FeatureGroup("group", "Corner_settings", panel, true, false));
            }

            if(true) {
                final PropPanel panel = new PropPanel("bndlayer_transition");
                PropWidgets.addProperties(
                    win, 
                    panel, 
                    ps, 
                    new String[] {"smoothtransition"}, 
                    false
                );
                features.add(
                    new FeatureGroup("group", "Transition", panel, true, false));
            }

            return features.toArray(new FeatureGroup[features.size()]);
        }
        return super.getFeatureGroups(win, meshSeq, meshSel);
    }
}
