/*
 * Context action that empties the selection of the canvas tied to the main axis target axis, and
 * records no undo step.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Clears the selection in the main axis canvas.
 */
public class ClearSelectionAction extends MphContextAction {

    public static final String TAG = "geom_clear_selection";

    public ClearSelectionAction() {
        super(TAG, "Clear_selection", new CsIcon("clear_selection.png"));
    }

    @Override
    protected void doAction() {
        MphDesktopWindow window = getMphDesktopWindow();
        // The selection manager is looked up per axis, so only the selection of the main axis
        // target is cleared.
        window.getSelectionManager(window.getMainAxisTargetAxis()).clearSelection(true);
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.NONE;
    }
}
