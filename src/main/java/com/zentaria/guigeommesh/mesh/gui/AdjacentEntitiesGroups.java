/*
 * Builds the settings shown for a mesh operation that acts on adjacent entities, as one
 * collapsible group titled "Adjacent_entities". getFeatureGroups reads the property set from the
 * feature's operation and fills the group's panel with the single property that the operation ID
 * selects.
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

public class AdjacentEntitiesGroups extends MeshOperationGui
{
    public AdjacentEntitiesGroups(MeshOperationID.ID id)
    {
        super(id);
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow window, final MeshSequence meshSequence,
                                     final MeshFeature feature)
    {
        final PropertySet propSet = feature.getOperation().getPropSet();

        List<FeatureGroup> groups = new ArrayList<>();

        // Advanced parameters
        {
            PropPanel advanced = new PropPanel("panelAdvanced");
            // Only the delete and join operations add a property; for any other ID both checks
            // fail and the group is still returned with an empty panel.
            if(MeshOperationID.ID.DELETE_ENTITIES == getOperationId())
                PropWidgets.addProperties(window, advanced, propSet, new String[]{"deleteadj"});
            if(MeshOperationID.ID.JOIN_ENTITIES == getOperationId())
                PropWidgets.addProperties(window, advanced, propSet, new String[]{"joinadj"});

            FeatureGroup g = new FeatureGroup("group", "Adjacent_entities", advanced, true, false);
            groups.add(g);
        }

        // The list always holds exactly one group here.
        return groups.toArray(new FeatureGroup[groups.size()]);
    }
}
