/*
 * Abstract base for geometry and mesh context actions whose constructors pass straight to
 * MphContextAction; the five-argument form supplies an empty keyboard accelerator array. After the
 * parent's setup, initialize registers the action with the window's geometry/mesh action updater.
 * Because the class implements GeomSequenceEnabler without defining updateEnabled, every concrete
 * subclass has to supply it.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public abstract class GeomMeshAction extends MphContextAction implements GeomSequenceEnabler {

    public GeomMeshAction(String id, CsAction.ActionType type, String label, CsIcon icon, String toolTip, CsAction.KeyboardAccelerator[] accs) {
        super(id, type, label, icon, toolTip, accs);
    }

    public GeomMeshAction(String id, CsAction.ActionType type, String label, CsIcon icon, String toolTip) {
        super(id, type, label, icon, toolTip, new CsAction.KeyboardAccelerator[0]);
    }

    public GeomMeshAction(String id, String label, CsIcon icon) {
        super(id, label, icon);
    }

    @Override
    protected void initialize(DesktopWindow window) {
        // The parent's setup runs first. The two casts require the window to be an
        // MphDesktopWindow whose action updater is a GeomMeshMenuUpdater; any other window fails
        // here with a ClassCastException.
        super.initialize(window);
        ((GeomMeshMenuUpdater)((MphDesktopWindow)window).getGeomMeshActionUpdater()).addGeomActionHandler(this);
    }
}
