/*
 * A toggle for a sketch mouse tool of a given behavior type. When selected, it resets selection,
 * runs the sequence and forces object-level selection outside geometry-sketch mode. For 2D
 * sequences it also refreshes the GUI and enters selection mode. It then installs the behavior
 * with the sequence dimension as "sdim" and starts listening to the model context. Any context
 * change turns the tool off, and the behavior ending clears the toggle.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceEnabler;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.MouseAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

public class SketchMouseAction extends MouseAction implements GeomSequenceEnabler, ICsModelContextListener {
    public SketchMouseAction(String tag, String text, CsIcon icon, String tooltip, MouseBehaviorType type) {
        super(new MouseActionKey(type), tag, ActionType.TOGGLE, text, icon, tooltip, new KeyboardAccelerator[0]);
    }

    /**
     * Called when the mouse behavior ends, to clear the toggle.
     */
    protected void resetBehavior() {
        if (1 != 0) {
            this.setSelected(false);
            this.detachMouseBehavior(false, false);
        }

    }

    /**
     * Removes the installed behavior only when remove is true.
     */
    private void detachMouseBehavior(boolean starting, boolean remove) {
        if (remove)
            this.getMouseActionGuiHandler().removeMouseBehavior();
    }

    @Override
    protected void doAction() {
        IMouseActionGuiHandler handler = this.getMouseActionGuiHandler();
        if (this.isSelected()) {
            MphDesktopWindow window = this.getMphWindow();
            // Clears any selection in progress before the sequence is used.
            window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionState().reset();
            GeomSequence sequence = this.getGeomSequence(window);
            // Without a sequence, the toggle is reset and nothing is installed.
            if (sequence == null) {
                this.resetSelection();
            } else {
                this.detachMouseBehavior(true, false);

                try {
                    sequence.runCurrentOrPreFinIfNeeded();
                } catch (FlException e) {
                    this.resetSelection();
                    this.detachMouseBehavior(false, true);
                    throw e;
                }

                // Object-level selection is forced except in geometry-sketch mode.
                if (!SystemUtil.isGeomSketch())
                    window.getGuiModel().setDrawSelectionLevel(SelectionLevel.OBJECT);
                int sDim = sequence.getSDim();
                // Only 2D sequences refresh the GUI and switch to selection mode; other dimensions
                // go straight to installing.
                if (sDim == 2) {
                    window.getGuiUpdateManager().updateGeomSequence(sequence);
                    GroupMemberAction.activateSelectionMode(window);
                }

                MouseBehaviorParameterData param = new MouseBehaviorParameterData();
                // A 2D sequence, for example, installs the behavior with sdim set to 2.
                param.set("sdim", sDim);
                handler.installMouseBehavior(param);
                // The listener is added last, only after a successful install.
                window.getModelContext().addContextListener(this);
            }
        } else {
            // The detach call removes the behavior unconditionally, so the check below finds it
            // removed.
            this.detachMouseBehavior(false, true);
            this.getMphWindow().getModelContext().removeContextListener(this);
            if (!handler.isMouseBehaviorRemoved())
                handler.removeMouseBehavior();
        }
    }

    @Override
    public void modelContextChanged(CsModelContextEvent event) {
        // Any context change turns the tool off, unlike the fillet, which reacts only to
        // non-feature contexts. The toggle is cleared first so that doAction takes its off branch.
        this.setSelected(false);
        this.doAction();
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    protected void initialize(DesktopWindow window) {
        super.initialize(window);
        ((GeomMeshMenuUpdater) ((MphDesktopWindow) window).getGeomMeshActionUpdater()).addGeomActionHandler(this);
    }

    @Override
    public void updateEnabled(GeomSequence sequence, boolean modified) {
        // No dimension check is made here, so 3D sequences enable the tool too.
        this.setEnabled(sequence != null && sequence.isEditableInGui());
    }

    @Override
    public void mouseBehaviorAborted() {
        // Both abort and completion only clear the toggle through resetBehavior.
        this.resetBehavior();
    }

    @Override
    public void mouseBehaviorCompleted() {
        this.resetBehavior();
    }

    @Override
    public TooltipMode getTooltipMode() {
        return TooltipMode.EXTENDED;
    }
}
