/*
 * Expands the mesh feature in context, then moves the context to a neighbouring entry of its
 * feature list.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshFeatureList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class ExpandReferenceAction extends MphContextAction {

    public static final String EXPAND_KEY = "expand_reference";

    public ExpandReferenceAction() {
        super(EXPAND_KEY, "Expand", new CsIcon("mesh_expand.png"));
    }

    protected void doAction() {
        MeshFeature feature = (MeshFeature)getContextObject();
        MeshFeatureList list = (MeshFeatureList)feature.getContainer();
        // The index is read before expand so the same position can be chosen afterwards: the entry
        // now at that index if the list is still long enough, else the one before it. Example:
        // index 2 in a list that has size 2 afterwards selects index 1. If the list is empty, the
        // context is unchanged.
        int index = list.index(feature.tag());
        feature.expand();
        if (index < list.size()) {
            getMphDesktop().getModelContext().setContext(list.get(index));
        } else if (index > 0) {
            getMphDesktop().getModelContext().setContext(list.get(index-1));
        }
    }

    protected UndoType getActionUndoType() {
        return UndoType.UNDOABLE;
    }

}
