/*
 * Builds the settings groups for mesh smoothing. A control-entities group and a skewness-reduction
 * group are always shown, and an advanced group with the interpolation method is added only for 3D
 * sequences. The smoothing operation's icon comes from the overridden getIcon, which the base
 * getIcon(int) also calls for every dimension.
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

public class SmoothingMeshGui extends MeshOperationGui {
    @Override
    public String getIcon() {
        return MeshOperationID.ID.SMOOTHING.getIcon();
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence mseq, MeshFeature feat) {
        PropertySet properties = feat.getOperation().getPropSet();
        List featureGroups = new ArrayList();
        PropPanel panSmooth = new PropPanel( "panelSmooth");

        PropWidgets.addWidgets(window, panSmooth, properties, new String[] {"smoothcontrol"});
        featureGroups.add(new FeatureGroup("group", "Control_entities", panSmooth, true, false));
        PropPanel panAdjust = new PropPanel( "panelAdjust");

        PropWidgets.addWidgets(window, panAdjust, properties, new String[] {"adjustedgdistr"});
        featureGroups.add(new FeatureGroup("group", "Reduce_element_skewness", panAdjust, true, false));
        // The interpolation method is offered only when the space dimension is exactly 3, so 1D
        // and 2D sequences get two groups.
        if (mseq.getSDim() == 3) {
            PropPanel panAdvanced = new PropPanel( "panelAdvanced");

            PropWidgets.addWidgets(window, panAdvanced, properties, new String[] {"interpmethod"}, true);
            featureGroups.add(new FeatureGroup("group", "Advanced_settings", panAdvanced, true, false));
        }

        return (FeatureGroup[]) featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
    }
}
