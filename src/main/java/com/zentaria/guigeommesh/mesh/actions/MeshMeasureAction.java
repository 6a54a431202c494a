package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guigeommesh.geom.actions.GeomMeasureAction;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Measures the selection in the mesh view through the geometry measure action, which measures on
 * the mesh when the mesh view is shown.
 */
public class MeshMeasureAction extends MphContextAction {

    public static final String TAG = "mesh_measure";

    public MeshMeasureAction() {
        super(TAG, "Measure", new CsIcon("geom_measurements.png"));
    }

    protected void doAction() {
        getMphDesktopWindow().getActionManager().getAction(new CsActionInfo(GeomMeasureAction.SMALL_ACTION_NAME)).triggerAction();
    }

    protected UndoType getUndoType() {
        return UndoType.NONE;
    }
}
