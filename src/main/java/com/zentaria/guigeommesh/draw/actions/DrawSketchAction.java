/*
 * A toggle that switches the main view into or out of sketch mode. A GUI-event listener keeps its
 * selected state matching whether the current view is DRAWSKETCH. doAction either leaves sketch
 * for the DRAW view, or, given a geometry sequence, brings it up to date and enters sketch with
 * the sketch tab selected. The action records nothing for undo.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class DrawSketchAction extends GeomSequenceAction2 {
    public static final String DRAW_SKETCH_NAME = "draw_sketch";

    public DrawSketchAction() {
        super(DRAW_SKETCH_NAME, ActionType.TOGGLE, "Sketch[geometry]", new CsIcon("geom_sketch.png"), null);
    }

    @Override
    protected void initialize(DesktopWindow window) {
        super.initialize(window);
        // Starts unselected; the listener below then tracks later view changes.
        this.setSelected(false);
        ((MphDesktopWindow) window).getGuiEventManager().addListener(
                event -> {
                    // Only view-change events move the toggle, so it also follows view switches
                    // made by other code.
                    if (event.getType() == GuiEvent.Type.GUIVIEWCHANGED) {
                        this.setSelected(event.getGuiView() == GuiInfo.GuiViewType.DRAWSKETCH);
                    }
                });
    }

    @Override
    protected void doAction() {
        // The decision reads the view of the main axis target, not this toggle's own selected
        // state.
        if (this.getMphWindow().getGuiModelInfo(this.getMphWindow().getMainAxisTargetAxis()).getGuiViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {
            this.getMphWindow().getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAW);
            // The selection mode is reset to DEFAULT when leaving sketch as well as when entering
            // it.
            this.getMphWindow().getSelectionManager(this.getMphWindow().getMainAxisTargetAxis()).getSelectionState().setMode(SelectionMode.DEFAULT);
        } else {
            GeomSequence s = this.getGeomSequence(this.getMphWindow());
            // Without a sequence, the toggle is reset and the view is left unchanged.
            if (s == null)
                resetSelection();
            else {
                // A Fillet or Chamfer feature with an empty key is not run before sketching
                boolean skip = false;
                Object context = this.getMphWindow().getModelContext().getContext();
                if (context instanceof GeomFeature) {
                    GeomFeature feat = (GeomFeature) context;
                    String opid = feat.getOperationID();
                    skip = ("Fillet".equals(opid) || "Chamfer".equals(opid)) && feat.getKey().isEmpty();
                }
                // Because of the finally block, the sketch view is entered even if running the
                // sequence throws, and the exception still propagates after the switch.
                try {
                    if (!skip) {
                        s.runCurrentOrPreFinIfNeeded();
                        this.getMphWindow().getGuiUpdateManager().updateGeomSequence(s);
                    }
                } finally {
                    this.getMphWindow().getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAWSKETCH);
                    this.getMphWindow().getSelectionManager(this.getMphWindow().getMainAxisTargetAxis()).getSelectionState().setMode(SelectionMode.DEFAULT);
                    // The sketch select filter runs and the sketch tab is chosen only after the
                    // view and selection mode are set.
                    this.getMphWindow().getMainGuiAxisView().runDrawSketchAction(DrawSketchActionType.SelectFilter);
                    this.getMphWindow().getMenuManager().select(com.zentaria.guimph.MphMenuManager.Tab.SKETCH.getId(), TargetGuiType.DESKTOP);
                }
            }
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
}
