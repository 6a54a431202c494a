/*
 * Model-tree action that inserts a new feature of its prototype operation into the geometry
 * sequence of the current context. doAction first passes the sequence and window through
 * GeomAutoSwitchGuard, then decides whether the new feature goes under a parent feature or
 * directly into the sequence. It then creates the feature with a unique tag, applies any
 * pre-selection and builds the feature if its operation asks for it. Automatic switching to CAD is
 * turned off on the sequence during insertion and always turned back on. The window's
 * geometry/mesh action updater enables or disables the action through updateEnabled.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.GeomAutoSwitchGuard;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.operations.IGuiGeomOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsAction;

/**
 * Right-click "insert X" action in the modeltree
 */
public class InsertFeatureAction extends GeomOperationAction implements GeomSequenceEnabler {

    /**
     * Read once from the prototype operation and passed to runPreInsertion on every insertion.
     */
    private final IGeomOperation.InsertionType insertionType;
    /**
     * Whether the insertion goes inside the feature selected in the model tree.
     */
    private boolean insertFromNode;

    /**
     * Every constructor casts the prototype operation to IGeomOperation, so a non-geometry
     * operation fails at construction with a ClassCastException.
     */
    public InsertFeatureAction(IOperation protoOp, IGuiOperation guiProtoOp) {
        super(protoOp, guiProtoOp);
        insertionType = ((IGeomOperation)protoOp).getInsertionType();
        setContextType(MphContextAction.ContextType.GEOMETRY);
    }

    public InsertFeatureAction(IOperation protoOp, IGuiOperation guiProtoOp, String label) {
        super(protoOp, guiProtoOp, label);
        insertionType = ((IGeomOperation)protoOp).getInsertionType();
        setContextType(MphContextAction.ContextType.GEOMETRY);
    }

    public InsertFeatureAction(IOperation protoOp, IGuiGeomOperation guiProtoOp, int index) {
        super(protoOp, guiProtoOp, index);
        insertionType = ((IGeomOperation)protoOp).getInsertionType();
        setContextType(MphContextAction.ContextType.GEOMETRY);
    }

    public InsertFeatureAction(String id, IOperation protoOp, IGuiOperation guiProtoOp) {
        super(id, protoOp, guiProtoOp);
        insertionType = ((IGeomOperation)protoOp).getInsertionType();
        setContextType(MphContextAction.ContextType.GEOMETRY);
    }

    public InsertFeatureAction(String id, String label, IOperation protoOp, IGuiOperation guiProtoOp) {
        super(id, label, protoOp, guiProtoOp);
        insertionType = ((IGeomOperation)protoOp).getInsertionType();
        setContextType(MphContextAction.ContextType.GEOMETRY);
    }

    @Override
    protected void initialize(DesktopWindow window) {
        // Registers with the updater only after the parent's setup has run; the window must be an
        // MphDesktopWindow with a GeomMeshMenuUpdater.
        super.initialize(window);
        ((GeomMeshMenuUpdater)((MphDesktopWindow)window).getGeomMeshActionUpdater()).addGeomActionHandler(this);
    }

    protected void doAction() {
        Object ctx = getMphWindow().getModelContext().getContext();
        GeomFeature insertionFeature = null;

        // If either guard check fails, the action returns before touching the sequence.
        GeomSequence seq = (GeomSequence) getContextSequence();
        if (!GeomAutoSwitchGuard.checkSequence(seq, getMphWindow())) {
            return;
        }
        if (!GeomAutoSwitchGuard.checkWindow(getMphWindow(), seq)) {
            return;
        }

        // insertFromNode defaults to false, in which case the parent is derived from the
        // sequence's current feature instead of from the context.
        if (insertFromNode) {
            // Inserting from feature node: We're definitely inserting inside the
            // selected feature, if it allows it
            if (ctx instanceof GeomFeature) {
                insertionFeature = (GeomFeature) ctx;
                // A selected feature that does not allow sub-features is dropped, and the new
                // feature then goes directly into the sequence.
                if (!insertionFeature.getOperation().allowSubFeatures()) {
                    insertionFeature = null;
                }
            }
        } else {
            // Not inserting from feature node.
            GeomFeature cur = seq.getCurrent();
            if (cur != null) {
                // When the current position is before the first feature, the current feature
                // itself is the candidate parent. Otherwise the candidate is two container levels
                // above the current feature.
                PrimitiveModelEntity parent = seq.isCurrentBeforeFirst() ? cur : cur.getContainer().getContainer();
                if (parent instanceof GeomFeature) {
                    GeomFeature maybeParent = (GeomFeature) parent;
                    boolean isAllowed = maybeParent.getOperation().allowSubFeatures() && !(maybeParent.getOperation().hideChildren());
                    // The candidate is used only if it allows sub-features, does not hide its
                    // children, and lists this operation's id among its allowed sub-operations. If
                    // any of these fails, insertionFeature stays null.
                    isAllowed = isAllowed && FlStringUtil.contains(maybeParent.getOperation().getAllowedSubOperations(), getOperationId());
                    if (isAllowed) {
                        insertionFeature = maybeParent;
                    }
                }
            }
        }

        // automatic switching to CAD is suspended while the feature is inserted
        try {
            seq.setAllowAutoSwitchToCad(false);
            // Pre-insertion runs before the feature is created; a null insertionFeature means
            // insertion at sequence level.
            seq.runPreInsertion(insertionFeature, insertionType);

            // The tag is made unique within the sequence from the operation's short name.
            String currentUniqueFeatureTag = seq.uniquetag(getShortName2());

            GeomFeature newFeature;
            if (insertionFeature != null) {
                newFeature = insertionFeature.create(currentUniqueFeatureTag, getOperationId());
            } else {
                newFeature = seq.create(currentUniqueFeatureTag, getOperationId());
            }
            // The sequence's post-insertion step is given the new feature's build tag before
            // pre-selection and building happen.
            seq.guiPostInsertion(newFeature.buildTag());

            applyPreSelection(newFeature);

            if (newFeature.getOperation().autoBuild()) {
                // The sequence is run up to the new feature's build tag only when its operation
                // asks for automatic building.
                seq.run(newFeature.buildTag());
            }

            if (insertionFeature != null) {
                // For nested inserts the parent node is expanded so the new child is visible, and
                // the new feature becomes the context.
                getMphWindow().getModelTree().expandNode(insertionFeature);
                getMphWindow().getModelContext().setContext(newFeature);
            }
        } finally {
            // Runs on both normal return and exception, so auto-switching is never left disabled
            // after a failed insertion.
            seq.setAllowAutoSwitchToCad(true);
        }
    }

    /**
     * The window's selection level for the target axis caps which selection the operation picks
     * for pre-selection; if the operation returns no selection, nothing is applied.
     */
    protected void applyPreSelection(GeomFeature feat) {
        int maxAllowedLevel = getMphWindow().getGuiModelInfo(getMphWindow().getMainAxisTargetAxis()).getSelectionLevel().getValue();
        AbstractSelection applySel = feat.getOperation().getSelectionToApplyPreSelectionTo(feat, maxAllowedLevel);
        if (applySel != null) {
            applyPreSelectionToTarget(feat,  applySel);
        }
    }

    /**
     * Hands the pre-selection and its inputs to the target feature's operation; the target must be
     * a GeomFeature.
     */
    protected void applyPreSelectionTo(Object target, GeomObjectSelection preSel, String[] inputs) {
        ((GeomFeature)target).getOperation().doApplyPreSelection(preSel, inputs);
    }

    /**
     * Filtered variant that returns the result reported by the operation's doApplyPreSelection.
     */
    protected boolean applyFilteredPreSelection(Object applyTo, ISelectionFilter hf, GeomObjectSelection preSel, int selLevelVal, String[] inputs, int[][] entityRecoverMap) {
        return ((GeomFeature)applyTo).getOperation().doApplyPreSelection(hf, preSel, selLevelVal, inputs, entityRecoverMap);
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        // Primary, composite, linked and virtual operations get large buttons. Sketch also gets a
        // large button, but only when the sketch tab is not in use.
        if (GeomOperationID.ID.PRIMARY.toString().equals(getOperationId())
                || GeomOperationID.ID.COMPOSITE.toString().equals(getOperationId())
                || (!SystemUtil.isGeomSketchTab() && GeomOperationID.ID.SKETCH.toString().equals(getOperationId()))
                || GeomOperationID.ID.LINKED.toString().equals(getOperationId())
                || GeomOperationID.ID.VIRTUAL.toString().equals(getOperationId())) {
            return CsAction.ActionSize.LARGE;
        } else {
            return CsAction.ActionSize.SMALL;
        }
    }

    @Override
    public boolean getForceUseOfText() {
        // Text-labeled operations always show their text; every other operation defers to the
        // parent's choice.
        if (GeomOperationID.ID.TEXT_LABELED.toString().equals(getOperationId())) {
            return true;
        } else {
            return super.getForceUseOfText();
        }
    }

    @Override
    public void updateEnabled(GeomSequence seq, boolean b) {
        // With a null sequence, null is passed as the feature to the operation id's availability
        // check.
        setEnabled(GeomOperationID.ID.fromString(getOperationId()).isAvailable(seq != null ? seq.feature() : null, b, false));
    }
}
