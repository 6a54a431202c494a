/*
 * Shows every property of the feature's operation in one group titled
 * "Create_vertex_closest_to_point", or no group at all when the operation has no properties.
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

public class ClosestVertexGroups extends MeshOperationGui
{
    public ClosestVertexGroups(MeshOperationID.ID id)
    {
        super(id);
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow window, final MeshSequence meshSequence, final MeshFeature meshFeature)
    {
        PropPanel panelGeneral = new PropPanel("thepanel");
        PropertySet propSet = meshFeature.getOperation().getPropSet();
        PropWidgets.addProperties(window, panelGeneral, propSet, propSet.getNames(), false);
        // The check runs after the panel is filled, so for an empty property set the panel built
        // above is simply discarded and an empty array is returned.
        if(propSet.getNames().length == 0)
            return new FeatureGroup[]{};
        FeatureGroup g1 = new FeatureGroup("group", "Create_vertex_closest_to_point", panelGeneral);
        return new FeatureGroup[]{g1};
    }
}
