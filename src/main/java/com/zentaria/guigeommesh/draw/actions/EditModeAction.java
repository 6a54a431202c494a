/*
 * Hands mouse input over to a DrawCurveMouseController while the action is selected. performAction
 * resets the selection, runs the geometry sequence if needed and notifies the GUI. enterDrawMode
 * then prepares the window, disables undo, redo, copy, paste, duplicate and delete, and starts the
 * controller's behavior on the active sequence. Deselecting runs cleanup, which stops that
 * behavior and re-enables edit actions from the command stack and clipboard state.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.prop.CommandStack;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

/**
 * Draw action that hands the mouse over to a draw controller and disables edit actions while active.
 */
public class EditModeAction extends GroupMemberAction {

  /**
   * Controller that receives this action in startBehavior and stopBehavior.
   */
  private DrawCurveMouseController drawHandler;
  /**
   * Package-visible index set by the constructor and read through getOperationIndex.
   */
  int operationIndex;

  public EditModeAction(
          String tag,
          String bn,
          CsIcon icon,
          String opName,
          MouseBehaviorType mbt,
          boolean performAction,
          int index,
          DrawCurveMouseController drawHandler) {
    super(tag, bn, icon, opName, mbt, performAction);
    operationIndex = index;
    this.drawHandler = drawHandler;
  }

  public MphDesktopWindow getWindow() {
    return getDesktopWindow();
  }

  public int getOperationIndex() {
    return operationIndex;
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
      // An FlException from running the sequence aborts the action before it propagates, so draw
      // mode is not entered after a failed run.
      try {
        seq.runCurrentOrPreFinIfNeeded();
      } catch (FlException e) {
        abortAction();
        throw e;
      }
      window.getGuiUpdateManager().sequenceChanged(seq);
      enterDrawMode();
    } else {
      cleanup();
    }
  }

  protected void enterDrawMode() {
    MphDesktopWindow window = getDesktopWindow();

    // Outside geometry sketch mode, draw selection is forced to object level.
    if (! SystemUtil.isGeomSketch()) {
      window.getGuiModel().setDrawSelectionLevel(SelectionLevel.OBJECT);
    }
    prepareDrawing(window);

    // Disable edit actions while drawing
    disableEditActions(window);

    // The controller gets the active sequence of the canvas's target axis, not the sequence looked
    // up in performAction.
    GeomSequence seq =
        (GeomSequence) getDesktopWindow().getGuiModelInfo(getCanvas3d().getTargetAxis()).getActiveSequence();

    drawHandler.startBehavior(this, seq);
  }

  @Override
  public void cleanup() {
    super.cleanup();
    drawHandler.stopBehavior(this);
    enableEditActions(getDesktopWindow());
  }

  /**
   * Switches the listed actions off unconditionally while drawing.
   */
  public static void disableEditActions(MphDesktopWindow window) {
    CsActionManager am = window.getActionManager();
    am.getAction(new CsActionInfo(EditAction.Type.UNDO.getId())).setEnabled(false);
    am.getAction(new CsActionInfo(EditAction.Type.REDO.getId())).setEnabled(false);
    am.getAction(new CsActionInfo(EditAction.Type.COPY.getId())).setEnabled(false);
    am.getAction(new CsActionInfo(EditAction.Type.PASTE.getId())).setEnabled(false);
    am.getAction(new CsActionInfo(DuplicateAction.Type.DUPLICATE.getId())).setEnabled(false);
    am.getAction(new CsActionInfo(DuplicateAction.Type.DUPLICATE_SELECTION.getId())).setEnabled(false);
    am.getAction(new CsActionInfo(DuplicateAction.Type.DUPLICATE_FEATURE.getId())).setEnabled(false);
    am.getAction(new CsActionInfo(ModelEntityAction.Type.DELETE.getId())).setEnabled(false);
  }

  public static void enableEditActions(MphDesktopWindow window) {
    CsActionManager am = window.getActionManager();
    CommandStack cmdStack = window.getCommandStack();
    // Undo and redo follow the command stack, copy and paste are turned back on, and the duplicate
    // actions are recomputed from the clipboard contents.
    am.getAction(new CsActionInfo(EditAction.Type.UNDO.getId())).setEnabled(cmdStack.canUndo());
    am.getAction(new CsActionInfo(EditAction.Type.REDO.getId())).setEnabled(cmdStack.canRedo());
    am.getAction(new CsActionInfo(EditAction.Type.COPY.getId())).setEnabled(true);
    am.getAction(new CsActionInfo(EditAction.Type.PASTE.getId())).setEnabled(true);
    DuplicateAction.updateEnabled(window, CsClipBoard.getInstance().getContents());
  }
}
