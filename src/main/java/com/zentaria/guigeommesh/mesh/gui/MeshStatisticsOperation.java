/*
 * Lays out the mesh statistics view as four feature groups, returned in this order: domain
 * selection, element quality, statistics and a quality histogram. The statistics group is handed
 * the histogram's content panel. The element-type and quality-measure combo boxes report selection
 * changes to the statistics and quality groups, which are registered as their listeners. The
 * panels are created here with placeholders: an "Empty_mesh" info label, an empty vertex label and
 * an empty card panel.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.graphics.GraphicsItem;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.histogram.HistogramGraph;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.views.DomainSelectionWidget;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.PaintPanel;

public class MeshStatisticsOperation extends MeshOperationGui {

    public MeshStatisticsOperation() {
    }

    @Override
    public String getIcon() {
        return "mesh_statistics.png";
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win,
            MeshSequence meshSeq, MeshFeature meshSel) {
        final DomainSelectionWidget feat = 
            new DomainSelectionWidget(
                "domaingroup", 
                meshSeq.getSDim(), 
                meshSeq.stat().selection().getSelectionFilter()
            );
        final MeshSequenceDomainFeatureGroup domain = 
            new MeshSequenceDomainFeatureGroup(feat);
        // Slots 1 to 3 start as null and are filled below; slot 3 is set before slot 2 because the
        // statistics group is built from the histogram group's content panel.
        final FeatureGroup[] groups = new FeatureGroup[] {
            domain,
            null,
            null,
            null
        };


        final CsGridPanel statpanel = new CsGridPanel("basicstat", null);
        
        final CsCardPanel cardPanel = new CsCardPanel("meshstat",0);
        final CsGridPanel detailpanel = new CsGridPanel("p1", null);
        final CsComboBox selbox = new CsComboBox("elem_selection");
        // pushState and popState confine fill mode 1 to the combo box; the label added after
        // popState uses the panel's earlier state.
        detailpanel.pushState();
        detailpanel.setFillMode(1);
        detailpanel.add(selbox, 0, 1);
        detailpanel.popState();
        detailpanel.add(
            new CsLabel(
                "#"+FlLocale.getString("Element_type")+":"
            ),
            0, 0
        );
        final String eType = "Element_type";
        selbox.getDescriptor().setTitleKey(eType);
        
        // The statistics panel places, at successive grid positions, the global info label, the
        // vertex count, the element-type selector and the card panel.
        statpanel.add(new CsLabel("global_info","Empty_mesh"),0,0);
        final CsGridPanel vert = new CsGridPanel("nvtx", null);
        vert.pushState();
        vert.setFillMode(1);
        vert.add(new CsLabel("mesh_vtx", ""), 0, 1);
        vert.popState();
        vert.add(
            new CsLabel("#"+FlLocale.getString("Mesh_vertices")+":"),
            0, 0
        );

        statpanel.setFillMode(1);
        statpanel.add(vert, 1, 0);
        
        statpanel.add(detailpanel,2,0);

        statpanel.add(cardPanel,3,0);
        
        final CsGridPanel histpanel = new CsGridPanel("hist", null);
	final PaintPanel histView = new PaintPanel("qualhist");
	histView.setPanelSize(220,150);
        final GraphicsItem histGraph = new HistogramGraph();
	histView.addAxis(histGraph.getAxis(), 1.0f, new String[0]);
	// The graph height of 150 matches the panel height of 150 set just above.
	histGraph.setHeight(150);
        histView.addItem(histGraph,0);
	
	histpanel.setFillMode(1);
	histpanel.add(histView,0,0);

        groups[3] = 
            new FeatureGroup(
                "hist", 
                "Element_quality_histogram", 
                histpanel, 
                false, 
                true
            );

        final MeshStatisticsFeatureGroup statGroup = 
            new MeshStatisticsFeatureGroup(
                "stat", 
                "Statistics", 
                statpanel,
                groups[3].getContentPanel(),
                false, 
                true
            );
        groups[2] = statGroup;

        // Choosing an element type notifies the statistics group.
        selbox.addSelectionListener(statGroup);

        final CsGridPanel qacontrolpanel = new CsGridPanel("qualmeasure", null);
        final CsComboBox qabox = new CsComboBox("quality_measure");
	qacontrolpanel.pushState();
	qacontrolpanel.setFillMode(1);
	qacontrolpanel.add(qabox, 0, 1);
	qacontrolpanel.popState();
        final String qMeas = "Quality_measure";
	qacontrolpanel.add(
            new CsLabel("#"+FlLocale.getString(qMeas)+":"),
            0, 0
        );

        final CsGridPanel qamainpanel = new CsGridPanel("qualmeasurePanel", null);
	qamainpanel.add(qacontrolpanel,1,0);

        final MeshStatisticsQualityFeatureGroup qualGroup = 
            new MeshStatisticsQualityFeatureGroup(
                "elemqual", 
                "Element_quality", 
                qamainpanel, 
                false, 
                true
            );
        groups[1] = qualGroup;
        // Choosing a quality measure notifies the quality group.
        qabox.addSelectionListener(qualGroup);
        return groups;
    }
}
