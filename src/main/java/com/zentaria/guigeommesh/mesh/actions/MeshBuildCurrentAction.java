/*
 * Action that runs the mesh sequence of the main axis target, ignoring the context object, and
 * then reports new problems. It does nothing when that axis has no mesh sequence, reports build
 * progress, and uses the NORMAL undo type.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Builds the mesh shown in the main axis, whatever the context, and logs the new problems.
 */
public class MeshBuildCurrentAction extends MphContextAction {

    public static final String TAG = "mesh_build_current";

    public MeshBuildCurrentAction() {
        super(TAG, "Build_mesh", new CsIcon("build_mesh.png"));
    }

    protected void doAction() {
        MphDesktopWindow window = getMphDesktopWindow();
        MeshSequence sequence = window.getGuiModelInfo(window.getMainAxisTargetAxis()).getMeshSequence();
        if (sequence == null) {
            return;
        }
        // Problem flags are collected before the run so the later log can tell which problems are
        // new. The finally block logs them even when run throws.
        boolean[] problemFlags = MeshBuildAction.collectProblemFlags(sequence);
        try {
            sequence.run();
        } finally {
            MeshBuildAction.logProblemMessages(window, sequence, problemFlags);
        }
    }

    protected ProgressType getProgressType() {
        return ProgressType.BUILD;
    }

    protected UndoType getUndoType() {
        return UndoType.NORMAL;
    }
}
