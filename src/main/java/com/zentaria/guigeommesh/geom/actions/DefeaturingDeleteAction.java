/*
 * Context action that deletes a defeaturing feature from its geometry sequence and then makes that
 * sequence the context, as one undoable step.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Removes the defeaturing feature in context from its sequence; the sequence becomes the context.
 */
public class DefeaturingDeleteAction extends MphContextAction {

    public static final String TAG = "geom_defeaturing_delete";

    public DefeaturingDeleteAction() {
        super(TAG, "Delete", new CsIcon("delete.png"));
    }

    @Override
    protected void doAction() {
        // Returns without change unless the context is a GeomFeature whose operation id maps to a
        // defeaturing entry, so other kinds of feature are not removed here.
        if (!(getContextObject() instanceof GeomFeature)
                || GeomDefeatures.getDefeature(((GeomFeature) getContextObject()).getOperationID()) == null) {
            return;
        }
        GeomFeature feature = (GeomFeature) getContextObject();
        // The sequence is captured before the removal so the context can move to it once the
        // feature is gone.
        GeomSequence sequence = feature.getSequence();
        sequence.feature().remove(feature.tag());
        getMphDesktopWindow().getModelContext().setContext(sequence);
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
