/*
 * Registers an undoable context action that asks the mesh sequence it is invoked on to generate an
 * automatic sequence.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class AutoSequenceAction extends MphContextAction {

    public static final String ACTION_ID = "mesh_autosequence";

    public AutoSequenceAction() {
        super(ACTION_ID, "Automatic_sequence", new CsIcon("auto.png"));
    }

    /**
     * The context object is cast straight to MeshSequence, so any other context type throws
     * ClassCastException.
     */
    protected void doAction() {
        ((MeshSequence) getContextObject()).createAutoSequence();
    }

    protected UndoType getActionUndoType() {
        return UndoType.UNDOABLE;
    }
}
