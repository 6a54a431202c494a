/*
 * Builds the sweep settings as five groups in a fixed order. The first two are selection groups
 * over "sourceface" and "targetface", and they differ only in the final flag to
 * createSelectionGroup. The next three are property panels for the sweep method, the control
 * entities and the linking faces, all read from the selected feature's property set. The space
 * dimension is not consulted.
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

public class SweepOperation extends MeshOperationGui {

    public SweepOperation() {
    }

    @Override
    public String getIcon() {
        return MeshOperationID.ID.SWEEP.getIconName();
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win,
            MeshSequence meshSeq, MeshFeature meshSel) {
        PropertySet ps = meshSel.getOperation().getPropSet();
        List<FeatureGroup> groups = new ArrayList<FeatureGroup>();

        // The fourth argument is false here, whereas the source/destination operation passes true
        // for its pair of selection groups.
        groups.add(
            PropWidgets.createSelectionGroup(
                ps, 
                "sourceface", 
                "targetface", 
                false, 
                true,
                true
            )
        );
        groups.add(
            PropWidgets.createSelectionGroup(
                ps, 
                "sourceface", 
                "targetface", 
                false, 
                true,
                false
            )
        );

        if(true) {
            final PropPanel panel = new PropPanel("panelMethod");
            // The method group covers face method, sweep path and target mesh; it passes true like
            // the linking-face panel, while the control panel passes false.
            PropWidgets.addProperties(
                win,
                panel,
                ps,
                new String[] { "facemethod", "sweeppath", "targetmesh" },
                true
            );
            groups.add(
                new FeatureGroup(
                    "group", 
                    "Sweep_method", 
                    panel,
                    true, 
                    false
                )
            );
        }

        if(true) {
            final PropPanel panel = new PropPanel("panelControl");
            PropWidgets.addProperties(
                win
                , panel
                , ps
                , new String[] { "smoothcontrol" }
                , false
            );
            groups.add(
                new FeatureGroup(
                    "group", 
                    "Control_entities", 
                    panel,
                    true,
                    false
                )
            );
        }

        if(true) {
            final PropPanel panel = new PropPanel("panelAdvanced");
            PropWidgets.addProperties(
                win
                , panel
                , ps
                , new String[] { "mapinterpmethod" }
                , true
            );
            groups.add(
                new FeatureGroup(
                    "group", 
                    "Linking_faces", 
                    panel,
                    true,
                    false
                )
            );
        }

        return groups.toArray(new FeatureGroup[groups.size()]);
    }

}
