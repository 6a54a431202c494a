/*
 * Deletes the unused cumulative selections of the context's geometry object selection feature list
 * as one undoable step.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeatureList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Removes/deletes unused cumulative selections.
 */
public class DeleteUnusedSelectionsAction extends MphContextAction {

    public static final String ACTION_NAME = "delete_unused_cumulative_selections";
    
    public DeleteUnusedSelectionsAction() {
        super(ACTION_NAME, "Delete_unused_selections", new CsIcon("delete.png"));
    }

    @Override
    public boolean isAutoRepeat() {
        return false;
    }
    
    /**
     * The context object must be a GeomObjectSelectionFeatureList, or the cast throws
     * ClassCastException.
     */
    @Override
    protected void doAction() {
        ((GeomObjectSelectionFeatureList) getContextObject()).deleteUnusedCumulativeSelections();
    }
    
    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
