/*
 * Lays out the mapped edge groups operation as four selection groups, one for each of the
 * properties edge1 to edge4 in that order, and reports a fixed icon name.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;

import java.util.ArrayList;
import java.util.List;

public class MappedEdgeGroupsGui extends MeshOperationGui {
    /**
     * Overriding the no-arg getIcon also makes the base getIcon(int) return this name for every
     * dimension, rather than the default icon the implicit base constructor stores.
     */
    @Override
    public String getIcon() {
        return "mesh_mapped_edgegroups.png";
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence mseq, MeshFeature feat) {
        PropertySet properties = feat.getOperation().getPropSet();
        List featureGroups = new ArrayList();

        featureGroups.add(PropWidgets.createSelectionGroup(properties, "edge1", true, true));
        featureGroups.add(PropWidgets.createSelectionGroup(properties, "edge2", true, true));
        featureGroups.add(PropWidgets.createSelectionGroup(properties, "edge3", true, true));
        featureGroups.add(PropWidgets.createSelectionGroup(properties, "edge4", true, true));

        return (FeatureGroup[]) featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
    }
}
