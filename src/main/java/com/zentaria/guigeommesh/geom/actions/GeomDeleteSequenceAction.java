/*
 * Clears every feature of the context geometry sequence after a yes/no confirmation. The action is
 * enabled only for a sequence that is editable in the GUI and not empty.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;

public class GeomDeleteSequenceAction extends GeomMeshAction
{
    public static final String GEOM_CLEAR_TAG = "geom_clear";
    
    public GeomDeleteSequenceAction() {
        super(GEOM_CLEAR_TAG, "Delete_sequence", new CsIcon("delete_sequence.png"));
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }

    @Override
    protected void doAction() 
    {
        GeomSequence sequence = (GeomSequence) getContextObject();
        QuestionView.Type type = QuestionView.Type.YES_NO;
        // The sequence's display string is encoded with FlLocale.encode before it is appended
        // after the '#' of the message key.
        String message = "Are_you_sure_you_want_to_delete_the_X_sequence#" + FlLocale.encode(sequence.getDisplayString());
        QuestionView.Answer answer = getMphDesktopWindow().getViewManager().showQuestionDialog(type, "Confirm_delete", message);
        
        // Any answer other than YES leaves the sequence unchanged.
        if (answer.equals(QuestionView.Answer.YES)) {
            sequence.feature().clear();
        }
    }

    @Override
    public void updateEnabled(GeomSequence geomObj, boolean newCurrent) {
        // A null sequence, a sequence not editable in the GUI, or an empty sequence disables the
        // action.
        boolean enabled = (geomObj != null) && geomObj.isEditableInGui() && (!geomObj.isEmptySequence());
        setEnabled(enabled);
    }
}
