/*
 * Action on a geometry sequence that calls reset on it and refreshes its node in the model tree.
 * It is enabled only for a non-null sequence that is editable in the GUI, and it is recorded with
 * the MODIFY undo type.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Resets the build state of the context sequence, so that no feature stays built.
 */
public class GeomResetAction extends GeomMeshAction {

    public static final String TAG = "geom_reset";

    public GeomResetAction() {
        super(TAG, "Reset", new CsIcon("reset.png"));
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }

    @Override
    protected void doAction() {
        GeomSequence sequence = (GeomSequence) getContextObject();
        sequence.reset();
        // The tree node is updated after the reset so the tree shows the sequence's new state.
        getMphDesktopWindow().getModelTree().updateNode(sequence);
    }

    @Override
    public void updateEnabled(GeomSequence sequence, boolean contextTree) {
        setEnabled(sequence != null && sequence.isEditableInGui());
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.MODIFY;
    }
}
