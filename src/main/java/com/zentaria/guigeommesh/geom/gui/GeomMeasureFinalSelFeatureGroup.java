/*
 * A feature group for the final-geometry measurement choice: it tracks a geometry sequence and
 * that sequence's final measurement, and hands its selection handling to an inner handler.
 * setProperties loads both fields and clearProperties nulls them, so readValues and the handler's
 * checks only work between those calls. When the type combo box picks fingeom, the handler
 * triggers the final-build action and switches to the GEOM view. It then shows this group together
 * with the statistics group and hides the object-selection group, so both partner groups must
 * first be set through the setters.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.guimph.prop.GeomSequenceProperties;
import com.zentaria.guimph.views.DomainFeatureGroup;
import com.zentaria.guimph.views.SelectionHandler;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomMeasureFinal;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

// $ANALYSIS-IGNORE

public class GeomMeasureFinalSelFeatureGroup extends DomainFeatureGroup implements ICsSelectionListener {

	/**
	 * Both fields are null until setProperties runs and again after clearProperties.
	 */
	private GeomSequence sequence = null;
	private GeomMeasureFinal measureFinal = null;

	private final boolean showOnStart;

	private GeomMeasureObjSelFeatureGroup objSelGroup = null;
	private GeomMeasureFeatureGroup statGroup = null;

	private final SelectionView selectionView;

    private class SelectionView extends DomainFeatureGroup.DomainSelectionHandler {

	    	protected SelectionView(com.zentaria.guimph.views.ViewContext desktop) {
	    		super(desktop, null);
	    	}

		@Override
		public void update() {
			super.update();
			// When the group is shown on start, it is made visible again after every update and the
			// view also switches to GEOM.
			if (showOnStart) {
				GeomMeasureFinalSelFeatureGroup.this.setVisible(true);
				getDesktop().getGuiModel().setGuiView(GuiInfo.GuiViewType.GEOM);
			}
		}

		/**
		 * Returns the measurement's selection only while the measurement still belongs to the
		 * model, and null otherwise; getSelection and getFinalSelection both delegate here.
		 */
		public LocalSelection getLocalSelection() {
			return isMeasureInModel() ? measureFinal.getSelection() : null;
		}

		protected boolean isMeasureInModel() {
			if (measureFinal != null && measureFinal.isInModel()) return true;
			return false;
		}

		public boolean canAutoFocus() {
			return sequence.isDeformed();
		}

		/**
		 * Reports physics as unsupported both when no sequence is loaded and when the sequence
		 * lacks physics support.
		 */
		protected boolean isPhysicsNotSupported() {
			if (sequence == null || !sequence.supportsPhysics()) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void selectionChanged(CsSelectionEvent event) {
			CsWidget sender =  event.getWidget();
			// Events from any widget other than the type combo box get the default handling, so
			// only that combo box is cast to CsComboBox below.
			if (!"geomstat_type_selection".equals(sender.getTag())) {
				super.selectionChanged(event);
				return;
			}

			// Only the fingeom value acts here; any other value of the combo box is ignored.
			if (((CsComboBox) sender).getSelectedValue().equals("fingeom")) {
				getDesktop().getActionManager().getAction(new CsActionInfo("geom_build_final")).triggerAction();
				getDesktop().getGuiModel().setGuiView(GuiInfo.GuiViewType.GEOM);
				requestFocus();
				// Hides statGroup and objSelGroup, shows this group, then shows statGroup again.
				// Both must have been set through setStatGroup and setObjSelGroup, or this throws
				// NullPointerException.
				statGroup.setVisible(false);
				objSelGroup.setVisible(false);
				GeomMeasureFinalSelFeatureGroup.this.setVisible(true);
				statGroup.setVisible(true);
			}

		}

		public Selection getFinalSelection() {
			return getLocalSelection();
		}

		public AbstractSelection getSelection() {
			return getLocalSelection();
		}
	}

	/**
	 * The group starts visible only when onStart is true, and the same flag makes every handler
	 * update show it again.
	 */
	public GeomMeasureFinalSelFeatureGroup(com.zentaria.guimph.views.ViewContext desktop, boolean onStart) {
		super(desktop);
		showOnStart = onStart;
		setVisible(showOnStart);
		selectionView = new SelectionView(desktop);
	}

	public void setObjSelGroup(GeomMeasureObjSelFeatureGroup group) {
		objSelGroup = group;
	}

	public void setStatGroup(GeomMeasureFeatureGroup group) {
		statGroup = group;
	}

	@Override
	public void readValues() {
		// Values are read only for sequences that are finalized, deformed or defined by a mesh;
		// for any other sequence this method does nothing.
		if (sequence.isHasFinalize() || sequence.isDeformed() || sequence.isDefinedByMesh()) {
			super.readValues();
		}
	}

	@Override
	public void setProperties(com.zentaria.propwidgets.PropertySet  props) {
		// The cast assumes props is a GeomSequenceProperties. Both fields are filled before
		// super.setProperties runs, so code reached from there sees the new sequence and
		// measurement.
		sequence = ((GeomSequenceProperties) props).getEntity();
		measureFinal = sequence.getMeasureFinal();
		super.setProperties(props);
	}

	@Override
	public void clearProperties(com.zentaria.propwidgets.PropertySet  props) {
		// Until the next setProperties, readValues and canAutoFocus would dereference null.
		sequence = null;
		measureFinal = null;
		super.clearProperties(props);
	}

	@Override
	public String toString() {
		return sequence != null ? sequence.tag() : super.toString();
	}

	protected SelectionHandler getSelectionView() {
		return selectionView;
	}

	/**
	 * Listener entry point: every selection event goes to the inner handler, which decides by the
	 * sender's tag.
	 */
	public void selectionChanged(CsSelectionEvent event) {
		getSelectionView().selectionChanged(event);
	}
}
