/*
 * A toggle that installs the EditObject mouse behavior on the main axis view. It stays disabled
 * until exactly one object is selected at object level in a modifiable 2D sequence. updateState
 * rechecks this on each draw-object selection change and on current-geometry, rebuild,
 * selection-dimension and hiding events, removing any installed behavior once the action is
 * disabled. doAction installs behavior data built from the window when selected and removes the
 * behavior when deselected.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.DrawDomainSelectionEvent;
import com.zentaria.guigraphics.selection.DrawObjectSelectionEvent;
import com.zentaria.guigraphics.selection.DrawSelectionListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.MouseAction;
import com.zentaria.guimph.util.MouseBehaviorUtil;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class EditDrawObjectAction extends MouseAction {
    public static final String EDIT_DRAWOBJECT_NAME = "edit_drawobject";

    public EditDrawObjectAction() {
        super(new MouseActionKey(MouseBehaviorType.EditObject), "edit_drawobject", ActionType.TOGGLE, "Edit_object", new CsIcon("edit_object.png"), null,
                new KeyboardAccelerator[0]);
    }

    @Override
    protected void initialize(DesktopWindow window) {
        // Begins unselected and disabled until the first updateState call.
        this.setSelected(false);
        this.setEnabled(false);
        // Only draw-object selection changes trigger an update; the domain and post-handled
        // callbacks do nothing.
        this.getMphWindow().getSelectionManager(this.getMphWindow().getMainAxisTargetAxis()).addDrawSelectionListener(new DrawSelectionListener() {
            @Override
            public void postSelectionChangedHandled() {
            }

            @Override
            public void drawDomainSelectionChanged(DrawDomainSelectionEvent event) {
            }

            @Override
            public void drawObjectSelectionChanged(DrawObjectSelectionEvent event) {
                updateState();
            }
        });
        this.getMphWindow().getGuiEventManager().addListener(new IGuiEventListener() {
            @Override
            public void handleGuiEvent(GuiEvent event) {
                GuiEvent.Type type = event.getType();
                // Any of these four event types triggers the same full recheck in updateState.
                if (type == GuiEvent.Type.CURRENTGEOMCHANGED
                        || type == GuiEvent.Type.DRAWREBUILT
                        || type == GuiEvent.Type.DRAWSELECTIONDIMENSIONCHANGED
                        || type == GuiEvent.Type.HIDING_ENABLED) {
                    updateState();
                }
            }
        });
    }

    private void updateState() {
        GuiModelInfo info = this.getMphWindow().getGuiModelInfo(this.getMphWindow().getMainAxisTargetAxis());
        IGeomSequence seq = info.getGeomSequence();
        SelectionManager sm = this.getMphWindow().getSelectionManager(this.getMphWindow().getMainAxisTargetAxis());
        // Every condition must hold. A subsequence qualifies only while it is not loaded.
        // Selecting two objects, or working at a level other than OBJECT, disables the action. The
        // instanceof test comes first, so the casts after it are reached only for a GeomSequence.
        this.setEnabled(seq instanceof GeomSequence && seq.getSDim() == 2 && (!((GeomSequence) seq).isSubsequence() || !((GeomSequence) seq).loaded())
                && ((GeomSequence) seq).canModifyGeomFeature() && info.getDrawSelectionLevel() == SelectionLevel.OBJECT && sm.getSelectedObjects().length == 1);
        IMouseActionGuiHandler hdl = this.getMouseActionGuiHandler();
        // The behavior is dropped when the action is disabled, or when it is selected while a
        // selection is active. The isMouseBehaviorRemoved check avoids removing it twice.
        if ((!this.isEnabled() || this.isSelected() && sm.getSelectionState().isActive()) && !hdl.isMouseBehaviorRemoved()) {
            hdl.removeMouseBehavior();
        }

    }

    @Override
    protected void doAction() {
        MphDesktopWindow g = this.getMphWindow();
        IMouseActionGuiHandler hdl = this.getMouseActionGuiHandler();
        if (this.isSelected()) {
            // The selection state is reset before the sketch-view check, so it is cleared even
            // when the method returns early.
            g.getSelectionManager(g.getMainAxisTargetAxis()).getSelectionState().reset();
            GuiModelInfo info = g.getGuiModelInfo(g.getMainAxisTargetAxis());
            // While the sketch view is shown, no behavior is installed, although the toggle stays
            // selected.
            if (info != null && info.getGuiViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {
                return;
            }

            GeomSequence s = (GeomSequence) info.getGeomSequence();
            // The sequence is made the model context before the behavior data is built from the
            // window.
            g.getModelContext().setContext(s);
            MouseBehaviorData data = MouseBehaviorUtil.createMouseBehaviorData(g);
            // If no data can be built, nothing is installed.
            if (data != null)
                hdl.installMouseBehavior(data);
        } else if (!hdl.isMouseBehaviorRemoved())
            hdl.removeMouseBehavior();
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.LARGE;
    }

    @Override
    public TooltipMode getTooltipMode() {
        return TooltipMode.EXTENDED;
    }
}
