/*
 * Sketch tool that, once selected, resets the selection, runs the geometry sequence if needed,
 * notifies the GUI and installs its mouse behavior with the sequence's space dimension as the only
 * parameter. A missing sequence aborts the action; an FlException while running it also aborts the
 * action, and the exception is then rethrown. Deselecting calls cleanup, which removes the
 * behavior if it is still installed.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;

/**
 * Draw action that installs a mouse behavior for the space dimension of the current sequence.
 */
public class SketchDrawAction extends GroupMemberAction {

  public SketchDrawAction(
      String tag,
      String bn,
      CsIcon icon,
      String opName,
      MouseBehaviorType mbt,
      boolean performAction) {
    super(tag, bn, icon, opName, mbt, performAction);
  }

  @Override
  protected void performAction() {
    if (isSelected()) {
      MphDesktopWindow window = getDesktopWindow();
      SelectionUtil selUtil = window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionUtil();
      selUtil.reset();
      GeomSequence seq = getGeomSequence(window);
      if (seq == null) {
        abortAction();
        return;
      }
      try {
        seq.runCurrentOrPreFinIfNeeded();
      } catch (FlException e) {
        abortAction();
        throw e;
      }
      window.getGuiUpdateManager().sequenceChanged(seq);

      startSketch();
    } else {
      cleanup();
    }
  }

  /**
   * Prepares the window for drawing and installs the mouse behavior.
   */
  protected void startSketch() {
    MphDesktopWindow window = getDesktopWindow();
    // Outside geometry sketch mode, draw selection is set to object level before the window is
    // prepared.
    if (! SystemUtil.isGeomSketch()) {
      window.getGuiModel().setDrawSelectionLevel(SelectionLevel.OBJECT);
    }
    prepareDrawing(window);

    // Installs the mouse behavior.
    GeomSequence seq = MphContextAction.getCurrentGeomSequence(window);
    IMouseActionGuiHandler mah = getMouseHandler();
    MouseBehaviorParameterData mbpd =  new MouseBehaviorParameterData();
    mbpd.set("sdim", seq.getSDim());
    mah.installMouseBehavior( mbpd );
  }

  @Override
  public void cleanup() {
    super.cleanup();
    IMouseActionGuiHandler mah = getMouseHandler();
    // Removal is skipped when the behavior is already gone, so cleanup may run repeatedly.
    if (!mah.isMouseBehaviorRemoved()) {
      mah.removeMouseBehavior();
    }
  }
}
