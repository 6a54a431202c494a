/*
 * Looks up the mesh sequence of the model shown in the main axis target and makes it the model
 * context with focus; the step is not undoable.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Makes the mesh shown in the main axis the context, so that its settings are shown.
 */
public class MeshSettingsAction extends MphContextAction {

    public static final String TAG = "mesh_settings";

    public MeshSettingsAction() {
        super(TAG, "Settings", new CsIcon("mesh.png"));
    }

    protected void doAction() {
        MphDesktopWindow window = getMphDesktopWindow();
        MeshSequence sequence = window.getGuiModelInfo(window.getMainAxisTargetAxis()).getMeshSequence();
        // With no mesh sequence for that model the action does nothing, leaving the context as it
        // is.
        if (sequence != null) {
            window.getModelContext().setContextAndSetFocus(sequence);
        }
    }

    protected UndoType getUndoType() {
        return UndoType.NONE;
    }
}
