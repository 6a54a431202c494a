package com.zentaria.guigeommesh.mesh.actions;

/**
 * Disables the mesh features in context.
 */
public class MeshDisableAction extends MeshEnableAction {

    public static final String TAG = "mesh_disable";

    public MeshDisableAction() {
        super(TAG, "Disable", false);
    }
}
