/*
 * Sets each context object's active flag, as a MeshFeature, to a value fixed at construction, as
 * one undoable step; the protected constructor lets a subclass pick tag, label and value.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Enables the mesh features in context; MeshDisableAction disables them.
 */
public class MeshEnableAction extends MphContextAction {

    public static final String TAG = "mesh_enable";
    private final boolean enable;

    public MeshEnableAction() {
        this(TAG, "Enable", true);
    }

    protected MeshEnableAction(String tag, String text, boolean enable) {
        // The icon name follows the tag: the default gives mesh_enable.png.
        super(tag, text, new CsIcon(tag + ".png"));
        this.enable = enable;
    }

    protected void doAction() {
        for (Object o : getContextObjects()) {
            ((MeshFeature) o).setActive(enable);
        }
    }

    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
