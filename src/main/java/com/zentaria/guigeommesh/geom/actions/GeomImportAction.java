/*
 * Imports data into the geometry feature that is the action's context object. A feature with
 * operation ID "Import" first creates its mesh part, and then the sequence edit check decides
 * whether the import proceeds. Problem flags are snapshotted before the import and reported
 * through GeomBuildAction afterwards. During the import, automatic switching to CAD is turned off.
 * Any FlException is passed to FeatureErrorHandler and then rethrown. The action ID comes from
 * GeomImport and serves as both the key and the text.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geomimport.GeomImport;
import com.zentaria.geommesh.geomimport.LiveLinkCad;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.FeatureErrorHandler;
import com.zentaria.guimph.util.SequenceEditCheck;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class GeomImportAction extends MphContextAction {

    /**
     * Assigned in the static initializer at the end of the class from GeomImport.getActionID().
     */
    public static final String actionId;

    public GeomImportAction() {
        super(actionId, actionId, new CsIcon("import.png"));
    }

    protected void doAction() {
        GeomFeature feature = (GeomFeature) getContextObject();
        try {
            importFeature(feature);
        } catch (FlException exception) {
            // The handler gets the feature and its sequence, and rethrowing afterwards still lets
            // the action framework see the failure.
            FeatureErrorHandler.handle(getActionContext(), getMphDesktopWindow(), feature, feature
                    .getSequence(), null);
            throw exception;
        }
    }

    private void importFeature(GeomFeature feature) {
        // Inactive features are skipped without a message.
        if (!feature.isActiveFlag()) return;

        // The mesh part is created before the edit check, so it happens even when the check later
        // stops the import.
        if (feature.getOperationID()
                .equals("Import")) {
            ((GeomImport) feature.getOperation()).createMeshPart(false);
        }
        GeomSequence sequence = feature.getSequence();
        if (!SequenceEditCheck.canEditFeature(getMphDesktopWindow(), sequence, feature))
            return;
        // Taken before the import so reportProblems receives the problem state from before any
        // change.
        boolean[] problemSnapshot = GeomBuildAction
                .snapshotProblems(sequence);
        try {
            // Restored in the finally block, so the flag is reset even when the import throws.
            sequence.setAllowAutoSwitchToCad(false);
            feature.importData();
            // A LiveLinkCad operation on the CAD desktop also runs the sequence with the finalize
            // feature's tag.
            if (((feature
                    .getOperation() instanceof LiveLinkCad))
                    && (SystemUtil.isCadDesktop()))
                sequence.run(sequence
                        .getFinalizeFeature().tag());
        } finally {
            sequence.setAllowAutoSwitchToCad(true);
            GeomBuildAction.reportProblems(getMphDesktopWindow(),
                    sequence, problemSnapshot);
            // Runs after failures too, selecting the feature in the model tree whenever it reports
            // a problem.
            if (feature.hasProblem()) {
                getMphDesktopWindow().getModelTree().select(
                        feature);
            }
        }
    }

    protected ProgressType getProgressType() {
        return ProgressType.IMPORT;
    }

    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        return CsAction.ActionSize.LARGE;
    }

    static {
        actionId = GeomImport.getActionID();
    }
}
