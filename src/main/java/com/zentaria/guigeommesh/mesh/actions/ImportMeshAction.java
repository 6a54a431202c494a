package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.mesh.MeshImport;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.MeshErrorHandler;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;

public class ImportMeshAction extends MphContextAction {

    public static final String ACTION_ID = MeshImport.getActionID();

    public ImportMeshAction() {
        super(ACTION_ID, ACTION_ID, new CsIcon("mesh_import.png"));
    }

    protected ProgressType getProgressType() {
        return ProgressType.MODAL;
    }

    protected void doAction() {
        MeshFeature importFeature = (MeshFeature) this.getContextObject();
        MeshSequence mesh = importFeature.getSequence();

        try {
            this.importMeshData(importFeature, mesh);
        } catch (FlException e) {
            // Shows the build error, then rethrows so the action still ends as failed.
            MeshErrorHandler.showBuildError(this.getOwnerComponent(), this.getDesktopWindow(), importFeature, null, mesh);
            throw e;
        }
    }

    private void importMeshData(MeshFeature importFeature, MeshSequence mesh) {
        // The flags are taken before the import. They are passed to logProblemMessages, which runs
        // even if the import throws.
        boolean[] problemFlags = MeshBuildAction.collectProblemFlags(mesh);

        try {
            importFeature.importData();
        } finally {
            MeshBuildAction.logProblemMessages(this.getDesktopWindow(), mesh, problemFlags);
        }

    }

    protected UndoType getActionUndoType() {
        // On a cluster the import clears the undo history instead of being undoable.
        return SystemUtil.isCluster() ? UndoType.CLEAR_UNDO : UndoType.UNDOABLE;
    }
}
