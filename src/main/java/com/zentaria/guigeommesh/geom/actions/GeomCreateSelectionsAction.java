/*
 * Action on a geometry sequence that sets the selresult property to on for each of its features
 * and then refreshes the sequence's node in the model tree. It is enabled only for a non-null
 * sequence that is editable in the GUI, and the change is undoable.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Turns on the resulting-objects selection of every feature of the context sequence.
 */
public class GeomCreateSelectionsAction extends GeomMeshAction {

    public static final String TAG = "geom_create_selections";

    public GeomCreateSelectionsAction() {
        super(TAG, "Create_selections", new CsIcon("create_selections.png"));
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }

    @Override
    protected void doAction() {
        GeomSequence sequence = (GeomSequence) getContextObject();
        for (PropFeature feature : sequence.feature()) {
            ((GeomFeature) feature).set("selresult", "on");
        }
        getMphDesktopWindow().getModelTree().updateNode(sequence);
    }

    @Override
    public void updateEnabled(GeomSequence sequence, boolean contextTree) {
        setEnabled(sequence != null && sequence.isEditableInGui());
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
