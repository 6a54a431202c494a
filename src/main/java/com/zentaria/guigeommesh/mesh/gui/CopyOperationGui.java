/*
 * Builds the settings groups for copy mesh operations and picks their icon per dimension.
 * getFeatureGroups reads the feature's operation property set and returns groups in a fixed order:
 * two selection groups over the source and destination properties, an orientation group for the
 * edge copy only, then the copy-type and control-entities groups.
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

public class CopyOperationGui
extends MeshOperationGui {
    public CopyOperationGui(MeshOperationID.ID operationID) {
        super(operationID);
    }

    /**
     * Asks the operation id for a dimension-specific icon, where the base version ignores dim and
     * returns the single icon stored by its constructor.
     */
    @Override
    public String getIcon(int dim) {
        return getOperationId().getIcon(dim);
    }

    public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence mseq, MeshFeature feat) {
        PropertySet properties = feat.getOperation().getPropSet();
        ArrayList<FeatureGroup> featureGroups = new ArrayList<FeatureGroup>();
        // Both selection groups take the same property names and differ only in the last flag.
        featureGroups.add(PropWidgets.createSelectionGroup(properties, "source", "destination", true, true, true));
        featureGroups.add(PropWidgets.createSelectionGroup(properties, "source", "destination", true, true, false));
        // Only the edge copy gets a direction widget; every other copy id goes straight on to the
        // copy-type group.
        if (MeshOperationID.ID.COPY_EDGE.getId().equals(feat.getOperationID())) {
            PropPanel directionPanel = new PropPanel("panelDirection");
            PropWidgets.addWidgets(window, directionPanel, properties, new String[]{"direction"});
            featureGroups.add(new FeatureGroup("group", "Orientation", directionPanel, true, false));
        }
        PropPanel typePanel = new PropPanel("panelCopyType");
        PropWidgets.addWidgets(window, typePanel, properties, new String[]{"copymethod"});
        featureGroups.add(new FeatureGroup("group", "Type_of_copy", typePanel, true, false));
        PropPanel smoothPanel = new PropPanel("panelSmooth");
        PropWidgets.addWidgets(window, smoothPanel, properties, new String[]{"smoothcontrol"});
        featureGroups.add(new FeatureGroup("group", "Control_entities", smoothPanel, true, false));
        return featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
    }
}
