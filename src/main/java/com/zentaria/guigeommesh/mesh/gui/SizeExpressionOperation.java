/*
 * Builds two groups from the selected feature's property set: one for the element size expression
 * with the "evaltype" property, and a smoothing group with "hmeshgrad". Unlike most groups in
 * these operations, they get distinct ids instead of "group", and the space dimension is not
 * consulted.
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

public class SizeExpressionOperation extends MeshOperationGui {

    @Override
    public String getIcon() {
        return MeshOperationID.ID.SIZE_EXPRESSION.getIconName();
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win,
            MeshSequence meshSeq, MeshFeature meshSel) {
        PropertySet ps = meshSel.getOperation().getPropSet();
        List<FeatureGroup> groups = new ArrayList<FeatureGroup>();

        if(true) {
            PropPanel panel = new PropPanel("panelMethod");
            // The last argument is true here and false for the smoothing panel; apart from that
            // flag, the two property panels differ only in the property names they show.
            PropWidgets.addProperties(
                win, 
                panel, 
                ps, 
                new String[] {"evaltype"}, 
                true
            );
            groups.add(
                new FeatureGroup(
                    "Mesh_Size_expression_properties", 
                    "Element_size_expression", 
                    panel
                )
            );
        }

        if(true) {
            PropPanel panel = new PropPanel("panelSmooth");
            PropWidgets.addProperties(
                win, 
                panel, 
                ps, 
                new String[] {"hmeshgrad"}, 
                false
            );
            // This group uses the five-argument constructor with the two extra flags, while the
            // expression group above uses the three-argument form.
            groups.add(
                new FeatureGroup(
                    "Smoothing", 
                    "Smoothing", 
                    panel, 
                    true, 
                    false
                )
            );
        }

        return groups.toArray(new FeatureGroup[groups.size()]);
    }

}
