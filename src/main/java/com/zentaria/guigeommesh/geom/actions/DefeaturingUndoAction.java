/*
 * Context action that looks up the window's edit undo action by its tag and triggers it, so this
 * item behaves like the general undo command.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Takes back the last defeaturing step through the window's undo action.
 */
public class DefeaturingUndoAction extends MphContextAction {

    public static final String TAG = "geom_defeaturing_undo";

    public DefeaturingUndoAction() {
        super(TAG, "Undo", new CsIcon("undo.png"));
    }

    @Override
    protected void doAction() {
        getDesktopWindow().getActionManager().getAction(EditAction.Type.UNDO.getTag()).triggerAction();
    }

    @Override
    protected UndoType getUndoType() {
        // NONE keeps this delegating call from adding an undo step of its own.
        return UndoType.NONE;
    }
}
