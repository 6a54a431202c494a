/*
 * Builds the element-size settings for a mesh operation: a predefined-size panel and a group of
 * size parameters taken from the selected feature's property set. A ToggleCardWidget ties the two
 * together. It holds the "hauto" combo and the parameter group, and for the plain size operation
 * it also holds a card panel with an editable and a read-only copy of the parameters. Sequences
 * with a space dimension below 1 get no groups.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsLayoutGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ElementSizeOperation extends MeshOperationGui {

    public ElementSizeOperation() {
    }

    @Override
    public String getIcon() {
        return "mesh_size.png";
    }

    /**
     * Returns two groups, element size then its parameters, when sdim is at least 1, and an empty
     * array otherwise.
     */
    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win,
            MeshSequence meshSeq, MeshFeature meshSel) {
        PropertySet ps = meshSel.getOperation().getPropSet();
        final int sdim = meshSeq.getSDim();
        List<FeatureGroup> groups = new ArrayList<FeatureGroup>();

        if(sdim>=1) {
            final PropPanel panel = new PropPanel("panelPD");
            panel.setColumnCount(3);
            panel.addSpanning(new PropLabel("table"), 0, 0, 1, 2);
            panel.addSpanning(new PropCombo("table"), 1, 0, 1, 2);
           
            final ToggleCardWidget toggle = new ToggleCardWidget("custom", true);
            
            panel.setFillMode(1);
            panel.setColumnModes(new int[1]);
            panel.add(toggle, 2, 0);
           
            // The "hauto" combo is attached to the toggle and registered in the panel's widget
            // list, but it is not placed in the panel's grid.
            toggle.toggle = new AllowedValueCombo("hauto");
            panel.getWidgets().add(toggle.toggle);
           
            groups.add(
                new FeatureGroup(
                    "group", 
                    "Element_size", 
                    panel, 
                    false, 
                    true
                )
            );

            final PropPanel param = new PropPanel("panelParam");
            param.setColumnModes(new int[1]);
            final String[] params;
            // A 2D or 3D sequence gets five size properties; a 1D sequence gets three, without
            // hmin and hcurve.
            if(sdim>=2)
                params = new String[] { "hmax", "hmin", "hgrad", "hcurve", "hnarrow" };
            else
                params = new String[] { "hmax", "hgrad", "hnarrow" };
            PropWidgets.addProperties(win, param, ps, params, true);

            // Only the plain size operation gets the card; any other operation using this class
            // shows the editable parameter panel directly, and its toggle receives the group but
            // no card panel.
            if(meshSel.getOperationID().equals(MeshOperationID.ID.SIZE.getId())) {
                // card switches between editable parameters and a read-only view of them
                final CsCardPanel card = new CsCardPanel("cardParam");
                toggle.cardPanel = card;
                card.addCard("on", param);

                final PropPanel view = new PropPanel("panelViewParam");
                view.setColumnModes(new int[1]);
                // The read-only view is built from the same property set and the same names as the
                // editable panel, so both cards show the same properties.
                final PropWidgetGroup pwg = 
                    new PropWidgetGroup(
                        win, 
                        view, 
                        true, 
                        false, 
                        new CsLayoutGroup()
                    );
                for(String p : params)
                    pwg.addProperty(ps.getProperty(p));
                // The double cast through the raw Collection type lets the widget list be walked
                // as TaggedWidget elements; only PropEdit widgets are made non-editable, and other
                // widget kinds are left as built.
                for(TaggedWidget widget : (Collection<TaggedWidget>) (Collection) view.getWidgets()) {
                    if(widget instanceof PropEdit) {
                        widget.getComponent().setEditable(false);
                    }
                }
                card.addCard("off", view);

                final PropPanel miniPanel = new PropPanel("mainParamPanel");
                miniPanel.setColumnModes(new int[1]);
                miniPanel.add(card, 0, 0);

                FeatureGroup group = 
                    new FeatureGroup(
                        "group", 
                        "Element_size_parameters", 
                        miniPanel, 
                        true, 
                        false
                    );
                // The toggle keeps a reference to the group that wraps the card as well as to the
                // card itself.
                toggle.featureGroup = group;
                groups.add(group);
            } else {
                FeatureGroup group = 
                    new FeatureGroup(
                        "group", 
                        "Element_size_parameters", 
                        param, 
                        true, 
                        false
                    );
                toggle.featureGroup = group;
                groups.add(group);
            }
        }

        return groups.toArray(new FeatureGroup[groups.size()]);
    }

}
