/*
 * Context action for a geometry sequence that creates an ExplicitSelection feature, copies the
 * current pre-selection into that feature's "selection" property, and moves context and focus to
 * the new feature so its settings can be edited. The change is recorded as undoable.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Adds an explicit selection feature to the context sequence, filled with the current canvas
 * selection, and opens its settings.
 */
public class CreateSelectionAction extends MphContextAction {

    public static final String TAG = "geom_create_selection";

    public CreateSelectionAction() {
        super(TAG, "Create_selection", new CsIcon("create_selection.png"));
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }

    @Override
    protected void doAction() {
        GeomSequence sequence = (GeomSequence) getContextObject();
        // The tag comes from the sequence's uniquetag with the prefix sel rather than from a fixed
        // string.
        GeomFeature feature = sequence.create(sequence.uniquetag("sel"), "ExplicitSelection");
        // The pre-selection can only be applied once the feature exists, because it targets the
        // new feature's own selection property.
        applyPreSelectionTo(feature, feature.selection("selection"));
        getMphDesktopWindow().getModelContext().setContextAndSetFocus(feature);
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
