/*
 * Button action that moves the desktop's model context to the container of the geometry sequence
 * shown in the main-axis target view. It records no undo step and shows no tooltip.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.gui.GuiDesktopAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class ContainerContextAction extends GuiDesktopAction {

    public ContainerContextAction(String id, String text, CsIcon icon) {
        super(id, CsAction.ActionType.BUTTON, text, icon, "", new CsAction.KeyboardAccelerator[]{});
    }

    protected void doPerformAction() {
        // Assumes the desktop is an MphDesktopWindow; any other desktop type causes a
        // ClassCastException here.
        MphDesktopWindow desktopWindow = (MphDesktopWindow)getDesktop();
        IGeomSequence geomSequence = desktopWindow.getGuiModelInfo(desktopWindow.getMainAxisTargetAxis()).getGeomSequence();
        // The geometry comes from the GUI model info of the main-axis target, not from the
        // action's own context.
        desktopWindow.getModelContext().setContext(geomSequence.getContainer());
    }

    public UndoType getUndoType() {
        return UndoType.NO_UNDO;
    }

    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.NONE;
    }

}
