/*
 * Builds the four measurement feature groups in a fixed order: a selector between geometry objects
 * and finalized geometry, a user object selection, a finalized-geometry domain selection, and the
 * measurement results panel. One flag, true when the sequence is deformed or defined by a mesh,
 * decides the combo box's starting value, which groups start visible and which results card shows
 * first. The type combo box sends its value changes to the three later groups. The two selection
 * groups also hold references to each other and to the results group.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.guimph.views.SelectionFilterPanel;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomMeasureFinal;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsLayoutGroup;

public class GeomMeasureGroupsProvider extends GeomFeatureUi
{
	@Override
	public String getIcon()
	{
		return "geom_measurements.png";
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow desktop, GeomSequence seq, GeomFeature gobj)
	{
		FeatureGroup[] geomMeasureGroups = new FeatureGroup[4];

		// A deformed or mesh-defined sequence is measured on its finalized geometry, so this flag
		// is reused below for visibility, the initial combo value and the starting results card.
		boolean definedByFinalizedGeometry = seq.isDeformed() || seq.isDefinedByMesh();
		CsLabel statTypeText = new CsLabel("#" + FlLocale.getString("Type_of_geometry") + ":");
		String[] statTypeNames = new String[]{"geomobj", "fingeom"};
		CsComboBox statTypes = new CsComboBox("geomstat_type_selection", statTypeNames,
				new String[]{"Geometry_objects",
						"Finalized_geometry"});
		CsGridPanel finalSelPanel = new CsGridPanel();
		// The initial value is an internal name, not a localized label; for example, a deformed
		// sequence starts on "fingeom".
		String initActiveType = definedByFinalizedGeometry ? statTypeNames[1] : statTypeNames[0];
		GeomMeasureSelTypeFeatureGroup statSelType = new GeomMeasureSelTypeFeatureGroup("geom_stat_type"
				, "Geometry_type", finalSelPanel, statTypes, initActiveType);


		finalSelPanel.addWidget(statTypeText, 0, 0);
		finalSelPanel.setStretchColumn(1);
		finalSelPanel.resetInsets();
		finalSelPanel.setHorizontalGap(6);
		finalSelPanel.addWidget(statTypes, 0, 1);

		// The selector is hidden whenever there is no choice to offer: either only finalized
		// geometry applies, or the sequence has no finalized geometry to switch to.
		if (definedByFinalizedGeometry || !seq.hasFinalizedGeometry())
		{
			statSelType.setVisible(false);
		}
		geomMeasureGroups[0] = statSelType;

		// The selection widget edits the "input_stat" property of a property set created from the
		// sequence's measure, and is then handed to the object-selection group.
		PropertySet psGeom = seq.measure().createPropSet();
		PropPanel propPanel = new PropPanel("selection");
		GeomSelectionWidget selection = new PropWidgetGroup(desktop, propPanel, true, false,
				new CsLayoutGroup()).createPropertyWidget(psGeom.getValidProperty("input_stat"), false, false);
		GeomMeasureObjSelFeatureGroup userSel = new GeomMeasureObjSelFeatureGroup("geom_statgroup"
				, "Selection", propPanel, !definedByFinalizedGeometry);

		userSel.setGeomSelectionWidget(selection);
		if (definedByFinalizedGeometry)
		{
			userSel.setVisible(false);
		}
		geomMeasureGroups[1] = userSel;

		GeomMeasureFinal gsf = seq.getMeasureFinal();
		// The filter panel uses the sequence's space dimension and edits the selection filter of
		// the finalized measure.
		SelectionFilterPanel dSel = new SelectionFilterPanel("domaingroup", seq.getSDim(), gsf.selection().getSelectionFilter());
		GeomMeasureFinalSelFeatureGroup finalSelection = new GeomMeasureFinalSelFeatureGroup(dSel,
				definedByFinalizedGeometry);
		if (definedByFinalizedGeometry)
		{
			finalSelection.setVisible(true);
		}
		geomMeasureGroups[2] = finalSelection;

		// Both results cards, one for geometry objects and one for finalized geometry, live in
		// this panel; which one shows is decided only after both are added.
		CsCardPanel statCards = new CsCardPanel("statistics", 0);
		CsGridPanel statObjPanel = new CsGridPanel();
		CsCardPanel statObjCards = new CsCardPanel("statcardobj_data", 0);

		statObjPanel.setStretchColumn(1);
		statObjPanel.addWidget(statObjCards, 0, 0);
		statCards.addCard("statcardobj", statObjPanel);
		statCards.showCard("statcardobj");

		GeomMeasureFeatureGroup gsp = new GeomMeasureFeatureGroup("geom_stat",
				"Measurements", statCards, definedByFinalizedGeometry);

		CsGridPanel statFinPanel = new CsGridPanel();
		CsCardPanel statFinCards = new CsCardPanel("statcardfin_data", 0);
		statFinPanel.setStretchColumn(1);
		statFinPanel.addWidget(statFinCards, 0, 0);
		statCards.addCard("statcardfin", statFinPanel);
		// Replaces the earlier showCard call. A sequence defined by the finalized geometry starts
		// on the finalized card.
		statCards.showCard(definedByFinalizedGeometry ? "statcardfin" : "statcardobj");
		geomMeasureGroups[3] = gsp;


		// Listeners and cross-references are set last, because each one links groups that were
		// created at different steps above.
		statTypes.addValueListener(userSel);
		statTypes.addValueListener(finalSelection);
		statTypes.addValueListener(gsp);
		finalSelection.setObjSelGroup(userSel);
		finalSelection.setStatGroup(gsp);
		userSel.setFinSelGroup(finalSelection);
		userSel.setStatGroup(gsp);


		return geomMeasureGroups;
	}
}
