/*
 * A collapsible feature group for the geometry-object selection choice, linked to the
 * final-selection group and the statistics group through setters. When the type combo box picks
 * geomobj, it switches the main axis to the DRAW view if needed, shows itself in place of the
 * final-selection group and focuses the geometry selection widget. All three references must be
 * set before such an event arrives.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.guimph.prop.GeomSequenceProperties;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

// $ANALYSIS-IGNORE

public class GeomMeasureObjSelFeatureGroup extends FeatureGroup implements ICsSelectionListener {

	GeomSequence sequence = null;

	private GeomMeasureFinalSelFeatureGroup finalSelGroup = null;
	private GeomMeasureFeatureGroup statGroup = null;

	private GeomSelectionWidget geomSelectionWidget;
	private final boolean showOnStart;

	public GeomMeasureObjSelFeatureGroup(String tag, String tooltip, PropPanel panel, boolean onStart) {
		super(tag, tooltip, panel, false, true);

		showOnStart = onStart;
	}

	public void setGeomSelectionWidget(GeomSelectionWidget geomSelectionWidget) {
		this.geomSelectionWidget = geomSelectionWidget;
	}

	public void setFinSelGroup(GeomMeasureFinalSelFeatureGroup group) {
		this.finalSelGroup = group;
	}

	public void setStatGroup(GeomMeasureFeatureGroup group) {
		statGroup= group;
	}

	public void selectionChanged(CsSelectionEvent event) {

		CsWidget sender = event.getWidget();

		// The sender is cast to CsComboBox without a check, so an event from any other widget type
		// makes the cast fail.
		if (((CsComboBox) sender).getSelectedValue().equals("geomobj")) {
			// The view is switched only when the model on the main target axis is not already in
			// DRAW.
			if ( ((MphDesktopWindow)getDesktop())
					.getGuiModelInfo( ((MphDesktopWindow)getDesktop()).getMainAxisTargetAxis() ).getGuiViewType() 
							!= GuiInfo.GuiViewType.DRAW) 
				((MphDesktopWindow)getDesktop()).getGuiModel().
										setGuiView(GuiInfo.GuiViewType.DRAW);
			// Uses the same order as the final-selection group: statGroup is hidden, this group is
			// shown, then statGroup is shown again.
			statGroup.setVisible(false);
			finalSelGroup.setVisible(false);
			setVisible(true);
			statGroup.setVisible(true);
			geomSelectionWidget.requestFocus();
		}
	}

	@Override
	public void setProperties(com.zentaria.propwidgets.PropertySet  props) {
		sequence = ((GeomSequenceProperties) props).getEntity();

		// Visibility is reset to the start flag each time new properties arrive, undoing any
		// switch made by selectionChanged.
		setVisible(showOnStart);

		super.setProperties(props);
	}

	@Override
	public void clearProperties(com.zentaria.propwidgets.PropertySet  props) {
		sequence = null;
		super.clearProperties(props);
	}
}
