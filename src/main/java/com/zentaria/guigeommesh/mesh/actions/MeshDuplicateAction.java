package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Adds a copy of the mesh feature in context to its list, under a unique tag, and makes the copy
 * the context.
 */
public class MeshDuplicateAction extends MphContextAction {

    public static final String TAG = "mesh_duplicate";

    public MeshDuplicateAction() {
        super(TAG, "Duplicate", new CsIcon("duplicate.png"));
    }

    protected void doAction() {
        MeshFeature feature = (MeshFeature) getContextObject();
        ModelEntityList<?> list = (ModelEntityList<?>) feature.getContainer();
        ModelEntity copy = list.duplicate(ModelEntityUtil.getCopyUniqueTag(list, feature), feature.tag());
        getMphDesktopWindow().getModelContext().setContext(copy);
    }

    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
