/*
 * Runs geometry builds from GUI actions, where each instance's TYPE picks what to build in a
 * geometry sequence: all features, one feature, the features before one, the final geometry or a
 * step into a feature; SHOW_WORKPLANE only switches to a work plane's 2D sequence. doAction
 * fetches the sequence, blocks sketching and delegates to runAction. On FlException it passes the
 * feature being built, held in currentFeature, to the mesh error handler and rethrows. runAction
 * records each feature's problem flag before the build and afterwards logs only problems that are
 * new, so the feature list must keep its order and size between snapshotProblems and
 * reportProblems.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geomimport.GeomImport;
import com.zentaria.guimph.FeatureViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.GeomAutoSwitchGuard;
import com.zentaria.guimph.util.MeshErrorHandler;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("serial")
public class GeomBuildAction extends GeomMeshAction {
	/**
	 * Set only by BUILD_SPECIFIED and BUILD_PRECEDING, so the error handler in doAction can name
	 * the feature that failed; it is cleared before and after every run.
	 */
	private GeomFeature currentFeature;
	/**
	 * Fixed per instance; it selects the branch in runAction and the undo, progress and text
	 * behaviour in the overrides.
	 */
	private final TYPE actionType;

	/**
	 * Each constant holds a label, which also serves as tool tip and as the base of the action
	 * name, an icon file name (null gives no icon) and any keyboard accelerators; BUILD_ALL and
	 * BUILD_ALL_OBJECTS share F8.
	 */
	public enum TYPE {
		BUILD_ALL("Build_all", "build_all.png", new KeyboardAccelerator("F8", "modeltreeview")),
		BUILD_ALL_OBJECTS("Build_all_objects", "build_all.png", new KeyboardAccelerator("F8", "modeltreeview")),
		BUILD_SPECIFIED("Build_selected", "build_selected.png", new KeyboardAccelerator("F7", "modeltreeview")),
		SHOW_WORKPLANE("Show_work_plane", "show_workplane.png"),
		BUILD_PRECEDING("Build_preceding", "build_preceding.png", new KeyboardAccelerator("F6", "modeltreeview")),
		BUILD_PRECEDING_SELECTION_END("#build preceding selection end", null),
		BUILD_PRECEDING_3D_STATE("Build_preceding_3D_state", null),
		BUILD_FINAL("Build_final", null),
		STEP_INTO("Step_into", "step_into.png");

		private String name;
		private String icon;
		private KeyboardAccelerator[] keyboardAccelerators;
		private String toolTip;

		private TYPE(String name, String icon, KeyboardAccelerator... keyboardAccelerators) {
			this.name = name;
			this.toolTip = name;
			this.icon = icon;
			this.keyboardAccelerators = keyboardAccelerators;
		}

		public String getLabel() {
			return name;
		}

		public String getIconName() {
			return icon;
		}

		/**
		 * Lowercases with English rules so the id does not change with the user's locale, e.g.
		 * "Build_all" gives "geom_build_all".
		 */
		public String getActionName() {
			return "geom_" + getLabel().toLowerCase(Locale.ENGLISH);
		}

		public String getActionId() {
			return getActionName();
		}
	}

	public GeomBuildAction(TYPE actionType) {
		super(actionType.getActionName(), ActionType.NORMAL, actionType.getLabel(), actionType.getIconName() == null ? 
				null : new CsIcon(actionType.getIconName()), actionType.toolTip, actionType.keyboardAccelerators);
		this.actionType = actionType;

		// Only the three main build types force text on the button; BUILD_FINAL forces it through
		// the getForceUseOfText override instead.
		switch (actionType) {
		case BUILD_ALL:
		case BUILD_ALL_OBJECTS:
			setForceUseOfText(true);
			break;
		case BUILD_SPECIFIED:
			setForceUseOfText(true);
			break;
		default:
			setForceUseOfText(false);
			break;
		}
	}

	@Override
	protected void doAction() {
		GeomSequence seq = MphContextAction.getGeomSequence(getMainWindow());
		if (seq == null) {
			return;
		}
        // Sketching stays blocked for the whole build; the finally block unblocks it and refreshes
        // the built status even when the build throws.
        try {
			seq.setSketchBlockedStatus(true);
			currentFeature = null;
			runAction(seq);
        } catch (FlException e) {
			// currentFeature holds whatever runAction set before the failure and may still be
			// null.
			MeshErrorHandler.handleError(getParentWindow(), getMainWindow(), currentFeature, seq, null);
			throw e;
		} finally {
			currentFeature = null;
			seq.setSketchBlockedStatus(false);
			seq.updateSketchBuiltStatus();
		}
	}
	
	private void runAction(GeomSequence seq) {
		boolean runningInCadDesktop = SystemUtil.isCadDesktop(); 
		// Taken before any build step so that reportProblems can skip problems that already
		// existed.
		boolean[] problemsBeforeBuild = snapshotProblems(seq);
		
		try {
			// Automatic switching to CAD is turned off while building and restored in the finally
			// below, including after an early return when the user cancels.
			seq.setAllowAutoSwitchToCad(false);

			switch (actionType) {
			case BUILD_ALL:
			{
				GeomFeature feat = seq.getLastFeature();

				if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), seq, feat, false, false)) {
					return;
				}

				// Import features up to and including the last feature create their mesh parts
				// before the run; the check for feat comes after the import step, so feat itself
				// is prepared too.
				for (PropFeature feature : seq.getFeature()) {
					if (feature.getOperationID().equals("Import")) {
						((GeomImport)feature.getOperation()).createMeshPart(false);
					}
					if (feature == feat) {
						break;
					}
				}

				// With no last feature, an empty tag is passed to run.
				seq.run(feat != null ? feat.buildTag() : "");

				FeatureViewManager fvm = getMainWindow().getFeatureViewManager();
				// A feature view whose tag ends in "defeature" is replaced by the default view of
				// the sequence and focused.
				if (fvm.getCurrentView() != null && fvm.getCurrentView().getTag().endsWith("defeature")) {
					fvm.discardView();
					IModelDesktopDataModel model = getMainWindow().getDesktopDataModel();
					fvm.showNewView(new ContextInfo(seq, ContextInfo.Type.DEFAULT, getMainWindow(), model), model.getFeatureDataProvider(seq));
					if (fvm.getCurrentView() != null) {
						fvm.getCurrentView().setFocusToFirst();
					}
				}
			}
			break;
			case BUILD_ALL_OBJECTS:
			{
				// With a finalize feature outside the CAD desktop, only the features before the
				// finalize feature are built via runPre; here the break comes before the import
				// step, so the finalize feature itself is not prepared.
				if (seq.isHasFinalize() && !runningInCadDesktop) {

					if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), seq, seq.getFinalizeFeature(), true, false)) {
						return;
					}
					GeomFeature feat = seq.getFinalizeFeature();
					for (PropFeature feature : seq.getFeature()) {
						if (feature == feat) {
							break;
						} 
						if (feature.getOperationID().equals("Import")) {
							((GeomImport)feature.getOperation()).createMeshPart(false);
						}
					}

					seq.runPre(feat.buildTag());
				} else {

					GeomFeature feat = seq.getLastFeature();

					if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), seq, feat, false, false)) {
						return;
					}

					for (PropFeature feature : seq.getFeature()) {
						if (feature.getOperationID().equals("Import")) {
							((GeomImport)feature.getOperation()).createMeshPart(false);
						}
						if (feature == feat) {
							break;
						}
					}

					seq.run(feat != null ? feat.buildTag() : "");
				}
			}
			break;
			case BUILD_SPECIFIED:
			{
				// The context object must be a GeomFeature, otherwise the cast throws.
				GeomFeature feat = (GeomFeature) getContextObject();

				if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), seq, feat, false, false)) {
					return;
				}

				currentFeature = feat;
				if (feat.getOperationID().equals("Import")) {
					((GeomImport)feat.getOperation()).createMeshPart(false);
				}

				seq.run(feat.buildTag());
			}
			break;
			case SHOW_WORKPLANE:
			{
				Object obj = getContextObject();
				// A context that is not a feature does nothing; a feature that is not a work plane
				// throws.
				if (!(obj instanceof GeomFeature)) {
					break;
				}
				GeomFeature feat = (GeomFeature) obj;
				if (!(feat instanceof WorkPlaneFeature)) {
					throw new RuntimeException("WorkPlane feature expected");
				}
				// No build happens here; the GUI context moves to the work plane's own 2D
				// sequence.
				GeomSequence wpSeq = ((WorkPlaneFeature) feat).getSequence2D(); 
				getMainWindow().getModelContext().setContext(wpSeq);
			}
			break;
			case BUILD_PRECEDING:
			{
				GeomFeature firstFeat = (GeomFeature) getContextObject();

				if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), seq, firstFeat, true, false)) {
					return;
				}

				Iterator<PropFeature> it =  seq.getFeature().iterator();
				PropFeature currFeat;
				// Stops on reaching firstFeat without preparing it, so only features strictly
				// before it create mesh parts, matching runPre.
				while (it.hasNext()  && (currFeat=it.next()) != firstFeat) {

					if (currFeat.getOperationID().equals("Import")) {
						((GeomImport)currFeat.getOperation()).createMeshPart(false);
					}
				}

				// The feature just before firstFeat is the last one runPre builds, so errors are
				// attributed to it; an empty tag means nothing precedes it and currentFeature
				// stays null.
				String previous = seq.getPreceding(firstFeat.buildTag());
				if (!previous.isEmpty()) {
					currentFeature = seq.feature(previous);
				}

				seq.runPre(firstFeat.buildTag());
			}
			break;
			case BUILD_PRECEDING_SELECTION_END:
			{
				// Builds up to the selection end of the context feature's operation, in that
				// feature's own sequence, which can differ from seq; a null selection end does
				// nothing.
				GeomFeature endFeature = ((GeomFeature)getContextObject()).getOperation().getSelectionEnd();

				if (endFeature != null) {
					if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), endFeature.getSequence(), endFeature, true, false)) {
						return;
					}

					Iterator<PropFeature> it =  endFeature.getSequence().getFeature().iterator();
					PropFeature currFeat;
					while(it.hasNext() && (currFeat=it.next()) != endFeature) {
						if (currFeat.getOperationID().equals("Import")) {
							((GeomImport)currFeat.getOperation()).createMeshPart(false);
						}
					}
					endFeature.getSequence().runPre(endFeature.buildTag());
				}
			}
			break;
			case BUILD_PRECEDING_3D_STATE:
			{
				// Must be run from a work plane sequence: its container is cast to
				// WorkPlaneFeature, and the parent 3D sequence is built up to, but not including,
				// that work plane.
				assert seq.isWorkPlane(); //make sure it is a workplane state
				WorkPlaneFeature wpFeature = (WorkPlaneFeature) seq.getContainer();
				GeomSequence wpSeq = wpFeature.getSequence();

				if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), wpSeq, wpFeature, true, false)) {
					return;
				}

				Iterator<PropFeature> it =  wpSeq.getFeature().iterator();
				PropFeature currFeat;
				while(it.hasNext() && (currFeat=it.next()) != wpFeature) {
					if (currFeat.getOperationID().equals("Import")) {
						((GeomImport)currFeat.getOperation()).createMeshPart(false);
					}
				}

				wpSeq.runPre(wpFeature.buildTag());
			}
			break;
			case BUILD_FINAL:
			{
				// Outside the CAD desktop the whole sequence is confirmed, every active feature's
				// import is prepared and run() builds everything; in the CAD desktop it runs up to
				// the last feature without confirmation.
				if (!runningInCadDesktop) {

					if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), seq, null, false, true)) {
						return;
					}

					for (PropFeature feature : (List<PropFeature>) (List) seq.getFeature().getActiveList()) {
						if (feature.getOperationID().equals("Import")) {
							((GeomImport)feature.getOperation()).createMeshPart(false);
						}
					}

					seq.run();
				} else {
					GeomFeature feat = seq.getLastFeature();
					seq.run(feat != null ? feat.buildTag() : "");
				}
			}
			break;
			case STEP_INTO:
			{
				GeomFeature feat = (GeomFeature) getContextObject();

				if (!GeomAutoSwitchGuard.confirmBuild(getMainWindow(), seq, feat, true, false)) {
					return;
				}

				// After stepping into the feature, the context moves to the first feature of the
				// returned subsequence, or to the subsequence itself when it is empty.
				GeomSequence subseq = seq.stepInto(feat.tag());

				getMainWindow().getModelTree().updateNode(feat);

				if (subseq.feature().size() > 0) {
					getMainWindow().getModelContext().setContext(subseq.feature().get(0));
				} else {
					getMainWindow().getModelContext().setContext(subseq);
					getMainWindow().getModelTree().showNode(subseq);
				}
			}
			break;
			default:
				throw new RuntimeException("Internal error in geometry.");
			}

		} finally {
			seq.setAllowAutoSwitchToCad(true);
			// SHOW_WORKPLANE builds nothing, so there are no new problems to report and no tree
			// node to refresh.
			if (actionType != TYPE.SHOW_WORKPLANE) {
				reportProblems(getMainWindow(), seq, problemsBeforeBuild);
				getMainWindow().getModelTree().updateNode(seq);
			}
		}

		// For these four types the build number of seq is updated only when the GUI's current
		// geometry sequence is a different GeomSequence object.
		switch (actionType) {
		case BUILD_ALL:
		case BUILD_ALL_OBJECTS:
		case BUILD_SPECIFIED:
		case BUILD_PRECEDING:
			IGeomSequence savedSequence = 
				getMainWindow().getGuiModelInfo(getMainWindow().getMainAxisTargetAxis()).getCurrentGeomSequence();
			if (savedSequence instanceof GeomSequence && savedSequence != seq) {
				seq.updateBuildNumber();
			}
			break;
		default:
			break;
		}
			
		// If we are not in draw view and we are not building the final geometry
		// of all objects we must go to draw.
		if ((actionType != TYPE.BUILD_FINAL) 
				&& (actionType != TYPE.BUILD_ALL) 
				&& !getMainWindow().getGuiModelInfo(getMainWindow().getMainAxisTargetAxis()).getGuiView().isDrawOrSketch()) {
			getMainWindow().getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAW);
		}

		// For the 3D state of a work plane, rendering of the work plane feature is refreshed,
		// targeting the sketch when the view is DRAWSKETCH, then the open feature view rereads its
		// values and the parent sequence node is updated.
		if (actionType == TYPE.BUILD_PRECEDING_3D_STATE) {
			WorkPlaneFeature wpFeature = (WorkPlaneFeature) seq.getContainer();
			RenderDataEvent.TargetType targetType = (getMainWindow().getGuiModelInfo(getMainWindow().getMainAxisTargetAxis()).getGuiView() == 
				GuiInfo.GuiViewType.DRAWSKETCH) ? RenderDataEvent.TargetType.SKETCH : RenderDataEvent.TargetType.DEFAULT;
			getMainWindow().getGuiUpdateManager().updateRendering(getMainWindow().getRenderingDataEventManager(), wpFeature, targetType);

			getMainWindow().getFeatureViewManager().getCurrentView().readValues();

			getMainWindow().getModelTree().updateNode(wpFeature.getSequence());
		}
	}
	
	@Override
	public UndoType getUndoType() {
		// Every build type returns MODIFY; only SHOW_WORKPLANE, which changes just the GUI
		// context, returns NONE.
		switch (actionType) {
			case BUILD_ALL:
			case BUILD_ALL_OBJECTS:
			case BUILD_SPECIFIED:
			case BUILD_PRECEDING:
			case BUILD_PRECEDING_SELECTION_END:
			case BUILD_PRECEDING_3D_STATE:
			case BUILD_FINAL:
			case STEP_INTO:
				return UndoType.MODIFY;
			case SHOW_WORKPLANE:
				return UndoType.NONE;
			default:
				throw new IllegalStateException("Unknown action type.");
		}
	}
	
	@Override
	protected ProgressType getProgressType() {
		if (this.actionType == TYPE.SHOW_WORKPLANE) {
			return ProgressType.NONE;
		}
		else {
			return ProgressType.BUILD;
		}
	}
	
	@Override
	public boolean shouldSelectNewNode() {
		// BUILD_FINAL never selects a new node; the other types defer to the context feature's
		// operation and select by default when the context is not a GeomFeature.
		switch (actionType) {
		case BUILD_FINAL:
			return false;
		default:
			if (!(getContextObject() instanceof GeomFeature)) {
				return true;
			}
			return ((GeomFeature)getContextObject()).getOperation().selectNewlyCreatedNode(); 			
		} 
	}
	
	/**
	 * Errors and then warnings are logged only for features that had no problem before; e.g. with
	 * flags [true, false] and both features now failing, only the second feature is logged. Each
	 * feature's own messages are always logged.
	 */
	static void reportProblems(MphDesktopWindow mainWindow, GeomSequence seq, boolean[] problemsBeforeBuild) {
		int featureIndex = 0;
		for (PropFeature feat : seq.feature()) {
			GeomFeature geomFeat = (GeomFeature) feat;
			
			if (geomFeat.hasProblem() && !problemsBeforeBuild[featureIndex]) {
				for (String err : geomFeat.problem().errorNames()) {
					mainWindow.appendLogMessage("Geometry_error_(X)_Y#"+geomFeat.tag()+
							"#"+FlLocale.getErrorString(geomFeat.problem(err).getString("message")));
				}
				for (String err : geomFeat.problem().warningNames()) {
					mainWindow.appendLogMessage("Geometry_warning_(X)_Y#"+geomFeat.tag()+
							"#"+FlLocale.getErrorString(geomFeat.problem(err).getString("message")));
				}
			}
			String[] messages = geomFeat.getMessages();
			if (messages != null) {
				for (int i = 0; i < messages.length; i++) {
					mainWindow.appendLogMessage(messages[i]);
				}
			}
			
			featureIndex++;
		}
	}
	
	/**
	 * Entry i holds hasProblem of the i-th feature, in iteration order.
	 */
	static boolean[] snapshotProblems(GeomSequence seq) {
		boolean[] problemsBeforeBuild = new boolean[seq.feature().size()];
		
		int featureIndex = 0;
		for (PropFeature feat : seq.feature()) {
			GeomFeature geomFeat = (GeomFeature) feat;
			problemsBeforeBuild[featureIndex++] = geomFeat.hasProblem(); 
		}
		
		return problemsBeforeBuild;
	}

	@Override
	public boolean getForceUseOfText() {
		// BUILD_FINAL always shows text, whatever the constructor set.
		if (this.actionType == TYPE.BUILD_FINAL) {
			return true;
		} else {
			return super.getForceUseOfText();
		}
	}
	
	@Override
	public void updateEnabled(GeomSequence seq, boolean hasCurrentGeomTarget) {
		// Enabled only for a non-null sequence that is editable in the GUI.
		setEnabled(seq != null && seq.isEditableInGui()); 
	}	
}
