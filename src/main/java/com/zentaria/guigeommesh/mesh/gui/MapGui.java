/*
 * Builds the settings groups for the three map operations, choosing the layout by the feature's
 * operation id string. Each branch adds selection groups for its edges or points, the edge map
 * also adds an orientation panel, and each branch ends with an illustration image. An id that
 * matches none of the three yields an empty array.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.SingleSelectionFeatureGroup;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;

import java.util.ArrayList;

public class MapGui extends MeshOperationGui {
    /**
     * Holds the id given to the constructor. The implicit base constructor used here leaves the
     * base class's operation id null and its icon at the default, so getOperationId() returns null
     * and getIcon reads this field instead.
     */
    private MeshOperationID.ID operationId;

    public MapGui(MeshOperationID.ID operationID) {
        this.operationId = operationID;
    }

    @Override
    public String getIcon() {
        return this.operationId.getIcon();
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence mseq, MeshFeature feat) {
        PropertySet properties = feat.getOperation().getPropSet();
        ArrayList<FeatureGroup> featureGroups = new ArrayList<FeatureGroup>();
        // Compared as exact, case-sensitive strings, so an id differing only in case falls through
        // to the empty result.
        String opID = feat.getOperationID();
        if (opID.equals("EdgeMap")) {
            // new String[2] passes two null entries, whereas the two-point map below passes
            // explicit source and destination names for each property.
            featureGroups.add(new SingleSelectionFeatureGroup("edges", "Edges", new String[]{"srcedge", "dstedge"}, new String[2], true, true, false));
            PropPanel directionPanel = new PropPanel("panelDirection");
            PropWidgets.addWidgets(window, directionPanel, properties, new String[]{"direction"});
            featureGroups.add(new FeatureGroup("group", "Orientation", directionPanel, true, false));
            PropPanel picture = new PropPanel("image");
            picture.addWidget(new CsLabel(new CsIcon("edgemap.png")), 0, 0);
            featureGroups.add(new FeatureGroup("group", "Illustration", picture));
        } else if (opID.equals("OnePointMap")) {
            featureGroups.add(new SingleSelectionFeatureGroup("points", "Points", new String[]{"srcpoint1", "dstpoint1"}, new String[2], true, true, false));
            PropPanel picture = new PropPanel("image");
            picture.addWidget(new CsLabel(new CsIcon("onepointmap.png")), 0, 0);
            featureGroups.add(new FeatureGroup("group", "Illustration", picture));
        } else if (opID.equals("TwoPointMap")) {
            // The two-point map puts the two source points and the two destination points in
            // separate groups, instead of pairing one source with one destination as the other
            // branches do.
            featureGroups.add(new SingleSelectionFeatureGroup("srcpoints", "Source_points", new String[]{"srcpoint1", "srcpoint2"}, new String[]{"source", "source"}, true, true, true));
            featureGroups.add(new SingleSelectionFeatureGroup("dstpoints", "Destination_points", new String[]{"dstpoint1", "dstpoint2"}, new String[]{"destination", "destination"}, true, true, true));
            PropPanel picture = new PropPanel("image");
            picture.addWidget(new CsLabel(new CsIcon("twopointmap.png")), 0, 0);
            featureGroups.add(new FeatureGroup("group", "Illustration", picture));
        }
        return featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
    }
}
