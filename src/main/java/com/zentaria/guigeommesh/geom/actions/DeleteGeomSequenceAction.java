/*
 * Asks the user to confirm, then removes from its model the geometry sequence that owns each
 * selected geometry feature. GUI events are held back while the removals run and are then sent
 * together. Afterwards the model context moves to the parent model of the last sequence that was
 * processed. The action is registered as undoable.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.List;

/**
 * Deletes a geometry sequence.
 */
public class DeleteGeomSequenceAction extends MphContextAction {

    public static final String ACTION_NAME = "deformed_geom_delete";

    /**
     * Registers the DEL key as an accelerator with the scope string "modeltreeview".
     */
    public DeleteGeomSequenceAction() {
        super(ACTION_NAME, "Delete", new CsIcon("delete.png"),
              new CsAction.KeyboardAccelerator[]{new CsAction.KeyboardAccelerator("DEL", "modeltreeview")});
    }

    /**
     * Deletes a geometry sequence.
     */
    @Override
    protected void doAction() {
        // Only used for the display name in the single-item prompt; with several features
        // selected, any one of them may be the context object.
        GeomFeature f = (GeomFeature) getContextObject();
        List<GeomFeature> geomfeatures = getContextObjects();
        MphDesktopWindow window = getMphDesktopWindow();
        QuestionView.Answer answer;
        // Exactly one feature names it in the prompt; any other count, including zero, falls to
        // the generic "selected items" question.
        if (geomfeatures.size() == 1) {
            answer = window.getViewManager().showQuestionDialog(
                        QuestionView.Type.QUESTION, 
                        "Confirm_delete",
                            "Are_you_sure_you_want_to_delete#" + FlLocale.encode(f.getDisplayString()));
        } else {
            answer = window.getViewManager().showQuestionDialog(
                    QuestionView.Type.QUESTION, 
                    "Confirm_delete",
                        "Are_you_sure_you_want_to_delete_selected_items");
        }

        if (answer == QuestionView.Answer.YES) {
            ModelNode parent = null;
            // Queues GUI events so that removing several sequences sends them as one batch instead
            // of one batch per removal.
            window.getGuiEventManager().queueEvents();
            try {
                for (GeomFeature geomfeature : geomfeatures) {
                    GeomSequence seq = geomfeature.getSequence();
                    // Overwritten on each pass, so only the last sequence's parent model becomes
                    // the new context.
                    parent = seq.getParentModel();
                    // Removes the whole sequence by its tag from the model's geometry list, not
                    // just the selected feature.
                    seq.getModel().geom().remove(seq.tag());
                }
            } finally {
                // In finally so queued events are still sent if a removal throws partway through
                // the loop.
                window.getGuiEventManager().sendQueuedEvents();
            }

            // With an empty selection the loop never runs and the context is set to null.
            window.getModelContext().setContext(parent);
        }
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
