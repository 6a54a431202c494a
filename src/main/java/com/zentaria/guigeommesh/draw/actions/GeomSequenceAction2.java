package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceEnabler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.DesktopAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.widgets.CsIcon;

/**
 * Base for desktop actions whose enabled state follows the current geometry sequence.
 * Initialization registers the action as a geometry action handler with the window's updater.
 * updateEnabled then enables it only for a non-null sequence that is editable in the GUI.
 */
public abstract class GeomSequenceAction2 extends DesktopAction implements GeomSequenceEnabler {

    public GeomSequenceAction2(String tag, ActionType type, String text, CsIcon icon, String tooltip, KeyboardAccelerator... accelerators) {
        super(tag, type, text, icon, tooltip, accelerators);
    }

    @Override
    protected void initialize(DesktopWindow window) {
        // Base setup runs before the action is registered with the updater.
        super.initialize(window);
        ((GeomMeshMenuUpdater) ((MphDesktopWindow) window).getGeomMeshActionUpdater()).addGeomActionHandler(this);
    }

    @Override
    public void updateEnabled(GeomSequence sequence, boolean modified) {
        // The modified flag plays no part in the result.
        this.setEnabled(sequence != null && sequence.isEditableInGui());
    }
}
