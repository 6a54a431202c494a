/*
 * Opens the geometry export view or the measurement view for the active geometry sequence.
 * doAction discards the current feature view, prepares the selection of the export or measure
 * feature and shows a new view. The selection state is flagged as updating while the view opens
 * and cleared in a finally block. applyToSequence disables both types for a loaded subsequence;
 * export also needs output that is not empty.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.FeatureViewManager;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

@SuppressWarnings("serial")
public class GeomSequenceAction extends GeomSequenceAction2 {
	/**
	 * The tag is "geom_" plus actionTag, and the icon adds ".png", e.g. "geom_export_to_file.png".
	 */
	public enum TYPE {
		GEOM_EXPORT("Export[verb]", "export_to_file"),
		GEOM_MEASURE("Measure", "measurements");
		
		private String description;
		private final String actionTag;
		
		private TYPE(final String description, final String actionTag) {
			this.description = description;
			this.actionTag = actionTag;
		}
		
		public String getDescription() {
			return description;
		}
		
		public String getTagName() {
			return "geom_" + actionTag;
		}
		
		public String getActionId() {
			return getTagName();
		}

		public String getIconFileName() {
			return getTagName() + ".png";
		}
	}

	private final TYPE actionType;
	
	public GeomSequenceAction(TYPE actionType) {
		super(actionType.getTagName(), ActionType.NORMAL, actionType.getDescription(), new CsIcon(
				actionType.getIconFileName()), actionType.getDescription());
		this.actionType = actionType;
		setContextType(ContextType.GEOM_SEQUENCE);
	}

	@Override
	protected void doAction() {
		FeatureViewManager fvm = getMainWindow().getFeatureViewManager();
		fvm.discardView();
		
		GeomSequence seq = MphContextAction.getActiveGeomSequence(getMainWindow());
		IFeatureDataProvider dp = getMainWindow().getDesktopDataModel().getFeatureDataProvider(seq); 
		
		SelectionManager sm = getMainWindow().getSelectionManager(getMainWindow().getMainAxisTargetAxis());
		
		switch (actionType) {
			case GEOM_EXPORT:
				// The export selection is prepared only in draw or sketch view; in other views the
				// existing selection is kept.
				if (getMainWindow().getGuiModelInfo(getMainWindow().getMainAxisTargetAxis()).getGuiView().isDrawOrSketch()) {
					prepareSelection(seq.export(), seq.export().selection());
				}
				fvm.updateSelectionOnShowView(seq.export());
				// The flag is set only around showNewView and reset in finally, so a failing view
				// does not leave selection updates stuck.
				sm.getSelectionState().setUpdating(true);
				try {
					fvm.showNewView(new ContextInfo(seq, ContextInfo.Type.GEOM_EXPORT, getMainWindow(), getMainWindow().getDesktopDataModel()), dp);
					FeatureViewInfo fv = fvm.getCurrentView();
					if (fv != null) {
						fv.setFocusToFirst();
					}
				} finally {
					sm.getSelectionState().setUpdating(false);
				}
				break;
			case GEOM_MEASURE:
				// For finalized or mesh-defined geometry, a mesh left in the final measure
				// selection is cleared to an empty string first.
				if ((seq.hasFinalizedGeometry() || seq.isDefinedByMesh()) &&
						(!seq.measureFinal().selection().mesh().isEmpty())) {
					seq.measureFinal().selection().mesh("");
				}
				
				// Undeformed sequences that are not defined by a mesh are measured through
				// measure(); all others go through measureFinal().
				if (!seq.isDeformed() && !seq.isDefinedByMesh()) {
					prepareSelection(seq.measure(), seq.measure().selection());
					fvm.updateSelectionOnShowView(seq.measure());
				} else {
					prepareSelection(seq.measureFinal(), seq.measureFinal().selection());
					fvm.updateSelectionOnShowView(seq.measureFinal());
				}
				
				sm.getSelectionState().setUpdating(true);
				try {
					fvm.showNewView(new ContextInfo(seq, ContextInfo.Type.GEOM_MEASURE, getMainWindow(), getMainWindow().getDesktopDataModel()), dp);
					FeatureViewInfo fv = fvm.getCurrentView();
					if (fv != null) {
						fv.setFocusToFirst();
					}
				} finally {
					sm.getSelectionState().setUpdating(false);
				}
				break;
			default:
				throw new RuntimeException("Unknown type");
		}
	}
	
	@Override
	public UndoType getUndoType() {
		// Opening a view does not change the model, so nothing goes on the undo stack.
		return UndoType.NONE;
	}
	
	@Override
	public ActionSize getPreferredSize() {
		if (TYPE.GEOM_EXPORT.equals(actionType)) {
			return ActionSize.LARGE;
		} else {
			return ActionSize.DEFAULT;
		}
	}
	
	@Override
	public void applyToSequence(GeomSequence seq) {
		// A loaded subsequence disables both types; for a null seq export is disabled, because the
		// instanceof check fails, while measure stays enabled.
		boolean seqIsDemoSeq = false;
		if (seq != null) {
			seqIsDemoSeq = seq.isSubsequence() && seq.loaded(); 
		}
		
		if (TYPE.GEOM_EXPORT.equals(actionType)) {
			setEnabled(seq instanceof GeomSequence && seq.hasNonEmptyOutput() && !seqIsDemoSeq); 
		} else {
			setEnabled(!seqIsDemoSeq);
		}
	}
}
