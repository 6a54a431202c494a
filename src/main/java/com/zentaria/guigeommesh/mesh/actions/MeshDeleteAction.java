/*
 * Context action that removes every mesh feature in context from its containing list and then
 * makes the sequence of the first feature the context. The change is undoable.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshFeatureList;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Removes the mesh features in context from their lists; the sequence of the first becomes the
 * context.
 */
public class MeshDeleteAction extends MphContextAction {

    public static final String TAG = "mesh_delete";

    public MeshDeleteAction() {
        super(TAG, "Delete", new CsIcon("delete.png"));
    }

    protected void doAction() {
        MeshSequence sequence = null;
        for (Object o : getContextObjects()) {
            // Each context object is cast to MeshFeature, so the action expects only mesh features
            // in context.
            MeshFeature feature = (MeshFeature) o;
            if (sequence == null) {
                sequence = feature.getSequence();
            }
            ((MeshFeatureList) feature.getContainer()).remove(feature.tag());
        }
        // The sequence stays null when there are no context objects, and in that case the context
        // is left unchanged.
        if (sequence != null) {
            getMphDesktopWindow().getModelContext().setContext(sequence);
        }
    }

    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
