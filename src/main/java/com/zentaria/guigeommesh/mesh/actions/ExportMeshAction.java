/*
 * Writes the mesh of the main axis target's current model to the file named in the sequence's
 * export settings, then logs the name that the export returns.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.gui.DesktopAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;

public class ExportMeshAction extends DesktopAction {

    public ExportMeshAction() {
        super("mesh_doexport", "Export[verb]", null);
    }

    protected void doPerformAction() {
        MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
        MeshSequence curSeq = desktop.getGuiModelInfo(desktop.getMainAxisTargetAxis()).getMeshSequence();

        String filename = curSeq.export().getString("filename");
        String result = null;
        try {
            // A cancelled export returns quietly with no log entry; any other FlException is
            // rethrown.
            result = curSeq.export(filename);
        } catch (FlException e) {
            if (e.isCancelException()) {
                return;
            }

            throw e;
        }

        desktop.appendLogMessage("Wrote_current_mesh_to_X#" + result);
    }

    /**
     * Returns NONE, so running the export records no undo step.
     */
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
}
