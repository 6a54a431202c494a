/*
 * Builds a mesh sequence, either fully or up to a chosen feature, from a context or command
 * action, then writes new problems and element counts to the window log. doAction finds the target
 * sequence and passes it to runBuild. runBuild takes snapshots of per-feature problem flags,
 * element counts and mesh info before the run. It then gives those snapshots to logProblemMessages
 * and buildMeshStatusMessage, so only changes are reported. The pendingSequence field carries a
 * sequence from runBuild to restoreContext, which applies it to the model context and clears it.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.mesh.MeshOperation;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.ActionStateUpdater;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.GeomAutoSwitchGuard;
import com.zentaria.guimph.util.MeshErrorHandler;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshFeatureList;
import com.zentaria.model.dbimodel.MeshProblemFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Arrays;
import java.util.Locale;

public class MeshBuildAction extends MphContextAction {

    /**
     * Each constant fixes the action id, display name, icon and optional keyboard accelerators;
     * the id is "mesh_" plus a lowercased string, so BUILD_ALL gets "mesh_build_all".
     */
    public enum TYPE {

        BUILD_ALL("Build_all", "build_mesh.png", new CsAction.KeyboardAccelerator("F8", "modeltreeview")),
        BUILD_ALL_TOOLBAR("Build_mesh", "build_mesh.png"),
        BUILD_ALL_DESKTOPTOOLBAR("desktop_build_mesh", "Build_mesh", "build_mesh.png"),
        BUILD_SPECIFIED("current", "Build_selected", "build_selected_mesh.png", new CsAction.KeyboardAccelerator("F7", "modeltreeview")),
        BUILD_PRECEDING("Build_preceding", "build_preceding_mesh.png");

        private String ID;

        private String name;
        private String icon;
        private CsAction.KeyboardAccelerator[] keyboardAccelerators;

        /**
         * Derives the id from the name, so BUILD_PRECEDING gets "mesh_build_preceding".
         */
        TYPE(String n, String i, CsAction.KeyboardAccelerator... keyboardAccelerator) {
            ID = "mesh_" + n.toLowerCase(Locale.ENGLISH);
            name = n;
            icon = i;
            keyboardAccelerators = keyboardAccelerator;
        }

        /**
         * Takes a separate id string before the name, so BUILD_SPECIFIED gets the id
         * "mesh_current" while its name stays "Build_selected"; a constant with three plain
         * strings can only match this constructor.
         */
        TYPE(String o, String n, String i, CsAction.KeyboardAccelerator... keyboardAccelerator) {
            ID = "mesh_" + o.toLowerCase(Locale.ENGLISH);
            name = n;
            icon = i;
            keyboardAccelerators = keyboardAccelerator;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return ID;
        }

        /**
         * Id, tag and action id are all the same string.
         */
        public String getTag() {
            return ID;
        }

        public String getActionId() {
            return ID;
        }
    }

    private final TYPE type;
    /**
     * Sequence whose context should be restored after a toolbar build; only runBuild sets it and
     * only restoreContext consumes it.
     */
    private MeshSequence pendingSequence;

    public MeshBuildAction(TYPE t) {
		// t.name reads the enum's own name field, not Enum.name(), so the display name is passed
		// twice; a null icon name gives no icon.
		super(t.getId(), CsAction.ActionType.STANDARD, t.getName(),
                t.getIcon() == null ? null : new CsIcon(t.getIcon()),
                t.name, t.keyboardAccelerators);
        type = t;

        // Only the two toolbar variants get a state updater, and only the desktop toolbar variant
        // leaves the forced-text setting untouched.
        switch (t) {
            case BUILD_ALL:
            case BUILD_SPECIFIED:
                setForceUseOfText(true);
                break;
            case BUILD_ALL_TOOLBAR:
                setForceUseOfText(true);
                setStateUpdater(new ActionStateUpdater(this, 1));
                break;
            case BUILD_ALL_DESKTOPTOOLBAR:
                setStateUpdater(new ActionStateUpdater(this, 1, true));
                break;
            default:
                setForceUseOfText(false);
        }
    }

    protected ProgressType getProgressType() {
        return ProgressType.BUILD;
    }

    @Override
	protected void onPrepare() {
        super.onPrepare();
    }

    @Override
	protected void onStateUpdate() {
        super.onStateUpdate();

        // Problem features are excluded; any other feature is first mapped to its outermost
        // enclosing feature, so a nested selection checks the top-level copy operation.
        Object targetObject = getContextObject();

        if ((targetObject instanceof MeshFeature) && !(targetObject instanceof MeshProblemFeature)) {

            MeshFeature targetFeature = findRootFeature((MeshFeature) targetObject);

            if (targetFeature.isBuilt()) {

                if (targetFeature.getOperationID().equals(MeshOperationID.ID.COPY.getId())) {
                    CopyMeshAction.clearDestinationFocus(getWindow());
                }
            }
        }
    }

    protected void doAction() {
        // Clears any leftover pending sequence, so a build that does not set one cannot later
        // restore an old context.
        pendingSequence = null;
        
		MeshSequence sequence = null;
		MeshFeature meshFeature = null;
        // Always passed empty; runBuild fills it for feature targets.
        String targetTag = "";
        boolean buildFeature = false;
        GuiModelInfo graphicsModel = getWindow().getGuiModelInfo(getWindow().getMainAxisTargetAxis());

        Object targetObject = getTargetObject();

        // A sequence is built directly, a feature is lifted to its root feature and built within
        // its sequence, and anything else falls back to the mesh sequence shown for the main axis.
        if (targetObject instanceof MeshSequence) {
            sequence = (MeshSequence) targetObject;
        } else {
            if (targetObject instanceof MeshFeature) {
                meshFeature = findRootFeature((MeshFeature) targetObject);
                buildFeature = true;
                sequence = meshFeature.getSequence();
            } else {
                sequence = graphicsModel.getMeshSequence();
            }
        }

        // With no shown mesh sequence, the first mesh of the geometry's model is used; without
        // geometry or any mesh there is nothing to build, and the action returns quietly.
        if (sequence == null) {
            GeomSequence geomSeq = (GeomSequence) graphicsModel.getGeomSequence();
            if (geomSeq == null) {
                return;
            }

            String[] seqTags = geomSeq.getModel().mesh().tags();
            if (seqTags.length == 0) {
                return;
            }
            sequence = geomSeq.getModel().mesh(seqTags[0]);
        }

        try {
            runBuild(sequence, buildFeature, meshFeature, targetTag);
        } catch (FlException ex) {
            MeshErrorHandler.showError(getModel(), getWindow(),
                    meshFeature, null, sequence);
            throw ex;
        }
    }

    /**
     * If the geometry guard rejects the sequence's geometry, this returns before taking snapshots
     * or running anything.
     */
    private void runBuild(MeshSequence sequence, boolean buildFeature, MeshFeature targetFeature, String targetTag) {
        if (!GeomAutoSwitchGuard.check(getWindow(), sequence.getGeom())) {
            return;
        }

        if (buildFeature) {
            // For a feature target this is the tag of the feature before it, which BUILD_PRECEDING
            // runs to.
            targetTag = sequence.getPreceding(targetFeature.tag(), false);
        }

        // These snapshots must be taken before the run: the problem flags let only newly failing
        // features be logged, and the counts plus mesh info let the status message report only
        // changes.
        boolean[] featuresWithProblems = collectProblemFlags(sequence);

        int[] elementsPreBuild = countElements(sequence);
        int[] currentMeshInfo = sequence.getMeshCurrent().getInfo();

        try {
            // Automatic switching to CAD stays off during the run and is turned back on in both
            // the failure path and the success path below.
            sequence.getGeom().setAllowAutoSwitchToCad(false);
            switch (type) {
                // Every current constant has a case, so this default is reached only by a constant
                // without one.
                default:
                    throw new RuntimeException("Internal_error_mesh_processing");
                case BUILD_PRECEDING:
                    // The tag is empty when the target was a sequence or the feature has no
                    // predecessor, and then nothing runs.
                    if (targetTag.length() > 0) {
                        sequence.run(targetTag);
                    }
                    break;
                case BUILD_ALL:
                case BUILD_ALL_TOOLBAR:
                case BUILD_ALL_DESKTOPTOOLBAR:
                    sequence.run();
                    // On .NET the toolbar variants remember the sequence when the current
                    // selection holds neither it nor one of its features, so restoreContext can
                    // later bring it into context.
                    if (SystemUtil.isDotNet() && !type.equals(TYPE.BUILD_ALL)) {
                        boolean restoreContext = true;
                        for (Object o : getWindow().getModelContext().getSelection()) {
                            if (o instanceof MeshSequence && o == sequence) {
                                restoreContext = false;
                            }
                            if (o instanceof MeshFeature && ((MeshFeature) o).getSequence() == sequence) {
                                restoreContext = false;
                            }
                        }
                        if (restoreContext) {
                            pendingSequence = sequence;
                        }
                    }
                    break;
                case BUILD_SPECIFIED:
                    // Runs only when a feature was targeted; a sequence target builds nothing
                    // here.
                    if (buildFeature) {
                        sequence.run(targetFeature.tag());
                    }
            }
        } catch (Throwable ex) {
            sequence.getGeom().setAllowAutoSwitchToCad(true);
            logProblemMessages(getWindow(), sequence, featuresWithProblems);
            // The model tree is refreshed once if any feature had a problem before the build.
            for (boolean b : featuresWithProblems) {
                if (b) {
                    getWindow().getModelTree().refresh();
                    break;
                }
            }
            throw ex;
        }

        sequence.getGeom().setAllowAutoSwitchToCad(true);
        logProblemMessages(getWindow(), sequence, featuresWithProblems);
        for (boolean b : featuresWithProblems) {
            if (b) {
                getWindow().getModelTree().refresh();
                break;
            }
        }
        // No message is added when the counts are unchanged or the sequence is empty.
        String statusMessage = buildMeshStatusMessage(sequence, elementsPreBuild, currentMeshInfo);
        if (statusMessage != null) {
            getWindow().appendLogMessage(statusMessage);
        }
    }

    /**
     * Applies and clears the sequence remembered by the last toolbar build; does nothing when none
     * is pending.
     */
    protected void restoreContext() {
        MeshSequence sequence = pendingSequence;
        pendingSequence = null;
        if (sequence != null) {
            getWindow().getModelContext().setContext(sequence);
        }
    }

    /**
     * Walks up while the container's container is a mesh feature and returns the outermost
     * enclosing feature; a top-level feature returns itself.
     */
    private MeshFeature findRootFeature(MeshFeature feature) {
        if (feature.getContainer().getContainer() instanceof MeshFeature) {
            return findRootFeature((MeshFeature) feature.getContainer().getContainer());
        }
        return feature;
    }

    /**
     * Index i pairs each current feature with its pre-build flag by position. Errors and warnings
     * are logged only for features that have a problem now and had none before, and features
     * beyond the snapshot length count as new. Each feature's plain messages are logged
     * regardless.
     */
    static void logProblemMessages(MphDesktopWindow w, MeshSequence meshSequence, boolean[] featuresWithProblems) {
        int i = 0;
        for (PropFeature p : meshSequence.feature()) {
            MeshFeature f = (MeshFeature) p;
            if (f.hasProblem()) {
                if (i >= featuresWithProblems.length || !featuresWithProblems[i]) {
                    for (String errTag : f.errors()) {
                        String message = f.problem(errTag).getString("message");

                        // The message key takes the feature tag and the localized error text as
                        // '#'-separated arguments.
                        w.appendLogMessage("Mesh_error_(X)_Y#" + f.tag() + "#" + FlLocale.getErrorString(message));
                    }
                    for (String warnTag : f.warnings()) {
                        String message = f.problem(warnTag).getString("message");

                        w.appendLogMessage("Mesh_warning_(X)_Y#" + f.tag() + "#" + FlLocale.getErrorString(message));
                    }
                }
            }
            String[] messages = f.getMessages();
            if (messages != null) {
                for (int j = 0; j < messages.length; j++) {
                    w.appendLogMessage(messages[j]);
                }
            }
            i++;
        }
    }

    static boolean[] collectProblemFlags(MeshSequence meshSequence) {
        // One flag per feature in list order, the same order in which logProblemMessages walks the
        // list.
        boolean[] originalFeatures = new boolean[meshSequence.feature().size()];
        int i = 0;
        for (PropFeature p : meshSequence.feature()) {
            MeshFeature f = (MeshFeature) p;
            originalFeatures[i++] = f.hasProblem();
        }
        return originalFeatures;
    }

    static String describeElementCounts(final String translationKeyPrefix, final int sDim, final int[] numElems) {

        // Bit mask of the dimensions that contain elements, shifted so that it matches the 3D layout
        int mask = 0;
        int totalElems = 0;
        // Walking from sDim down to 1, each dimension with elements adds one before the shift, so
        // in 3D the domain, boundary and edge elements end up as 8, 4 and 2; index 0 (vertices)
        // never enters the mask or the total.
        for (int i = sDim; i > 0; i--) {
            totalElems += numElems[i];
            if (numElems[i] != 0) {
                mask++;
            }
            mask = mask * 2;
        }
        int found;
        // Shifting 3 - sDim more times aligns lower dimensions: in 2D, faces become 8 and edges 4,
        // so bit 2 is never set and 2D edges are reported as boundary elements.
        for (found = sDim; found != 3; found++) {
            mask = mask * 2;
        }

        String descString;
        // For example, sDim 3 with counts {8, 40, 120, 500} gives mask 14 and a key carrying 500,
        // 120 and 40. Mask 10 (domain and edges without boundary) and mask 0 fall to the default
        // total.
        switch (mask) {
            case 2:
                descString = "consists_of_X_edge_elements#" + numElems[sDim - 2];
                break;
            case 4:
                descString = "consists_of_X_boundary_elements#" + numElems[sDim - 1];
                break;
            case 6:
                descString = "consists_of_X_boundary_elements_and_Y_edge_elements#"
                        + numElems[sDim - 1] + "#" + numElems[sDim - 2];
                break;
            case 8:
                descString = "consists_of_X_domain_elements#" + numElems[sDim];
                break;
            case 12:
                descString = "consists_of_X_domain_elements_and_Y_boundary_elements#"
                        + numElems[sDim] + "#" + numElems[sDim - 1];
                break;
            case 14:
                descString = "consists_of_X_domain_elements_Y_boundary_elements_and_Z_edge_elements#"
                        + numElems[sDim] + "#" + numElems[sDim - 1] + "#" + numElems[sDim - 2];
                break;
            default:
                descString = "consists_of_X_elements#" + totalElems;
        }
        return translationKeyPrefix + descString;
    }

    static String buildMeshStatusMessage(MeshSequence sequence, int[] previousCount, int[] previousConform) {
        // Null means there is nothing new to report.
        if (sequence.isEmpty()) {
            return null;
        }

        int sDim = sequence.getSDim();
        final boolean isImported = (sequence.getType() == MESH_TYPES.IMPORTED);
        int[] numElems = countElements(sequence);

        boolean countsChanged = !Arrays.equals(numElems, previousCount);
        // Imported meshes also compare mesh info: changed info gives the first entry of the
        // statistics description, while changed counts alone use the count description; finalized
        // imports report nothing.
        if (isImported) {
            if (sequence.isFinalized()) {
                return null;
            }
            int[] newConforms = sequence.getMeshCurrent().getInfo();
            boolean conformsChanged = !Arrays.equals(newConforms, previousConform);
            final String translationKeyPrefix = "Mesh_";
            if (countsChanged || conformsChanged) {
                if (!conformsChanged) {
                    return describeElementCounts(translationKeyPrefix, sDim, numElems);
                } else {
                    return com.zentaria.nativemph.util.MeshStatistics.describe(translationKeyPrefix, sequence.getMeshCurrent(), false, false)[0];
                }
            } else {
                return null;
            }
        } else {
            // Other meshes report only when the counts changed, with a "Complete_mesh_" prefix
            // once the sequence is complete.
            if (!countsChanged) {
                return null;
            } else {
                final String translationKeyPrefix = sequence.isComplete() ? "Complete_mesh_" : "Mesh_";
                return describeElementCounts(translationKeyPrefix, sDim, numElems);
            }
        }
    }

    /**
     * Returns true only when some feature's operation id is "Import"; a sequence without features
     * returns false either way.
     */
    public static boolean isImportOnly(MeshSequence sequence) {
        MeshFeatureList features = sequence.feature();

        if (features.size() == 0 && !sequence.getGeom().allowsMeshImportSequence()) {
            return false;
        }
        for (PropFeature f : features) {
            if ("Import".equals(((MeshOperation) f.getOperation()).getID())) {
                return true;
            }
        }
        return false;
    }

    public static int[] countElements(MeshSequence meshSequence) {
        // The result is {vertices, edges, triangles+quads, tets+hexes+prisms+pyramids}; entries
        // above the space dimension stay 0, so a 2D mesh never queries volume types, and a null
        // sequence gives all zeros.
        int sdim = meshSequence == null ? 0 : meshSequence.getSDim();
		return new int[]{
			(sdim < 1 ? 0 : meshSequence.getNumElem("vtx")),
			(sdim < 1 ? 0 : meshSequence.getNumElem("edg")),
			(sdim < 2 ? 0 : meshSequence.getNumElem("tri") + meshSequence.getNumElem("quad")),
			(sdim != 3 ? 0 : meshSequence.getNumElem("tet") + meshSequence.getNumElem("hex") + meshSequence.getNumElem("prism") + meshSequence.getNumElem("pyr"))
		};
    }

    /**
     * True when there is no feature context, when the feature has no problem children, or when
     * some problem child is selected or is a warning; false only when every problem child is an
     * unselected non-warning.
     */
    public boolean hasSelectedProblem() {
        if (!(getContextObject() instanceof MeshFeature)) {
            return true;
        }
        MeshFeature f = (MeshFeature) getContextObject();
        if (!f.hasProblemFeature()) {
            return true;
        }

        for (PropFeature p : (MeshFeatureList) f.problem()) {
            MeshFeature subF = (MeshFeature) p;
            if (subF.hasSelection() || subF.getOperation().isWarning()) {
                return true;
            }
        }
        return false;
    }

    protected UndoType getUndoType() {
        // On a cluster, building an import sequence records no undo step; everything else uses
        // normal undo.
        if (SystemUtil.isCluster()) {
            MeshSequence sequence = null;
            Object object = getTargetObject();
            if (object instanceof MeshSequence) {
                sequence = (MeshSequence) object;
            } else if (object instanceof MeshFeature) {
                sequence = ((MeshFeature) object).getSequence();
            }

            if (sequence != null && sequence.isImportSequence()) {
                return UndoType.NONE;
            }
        }
        return UndoType.NORMAL;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        switch(type){
            case BUILD_ALL_DESKTOPTOOLBAR : return CsAction.TooltipMode.EXTENDED;
            default : return CsAction.TooltipMode.STANDARD;
        }
    }

    private Object getTargetObject() {
        // Command arguments of exactly {"@buildmesh", tag} select the model's mesh with that tag
        // instead of the context object.
        return ((arguments != null && arguments.length == 2) && "@buildmesh".equals(arguments[0])) 
                ? getWindow().getModel().mesh(arguments[1]) 
                : getContextObject();
    }
}
