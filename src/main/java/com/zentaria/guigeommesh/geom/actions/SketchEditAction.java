package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guigeommesh.draw.actions.GroupMemberAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.MouseAction;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Toggle that installs the sketch edit mouse behavior, which measures or deletes the picked sketch
 * objects, and removes it again when unchecked.
 */
public class SketchEditAction extends MouseAction
{
  public static final String SKETCH_EDIT_NAME = "sketch_edit";

  public SketchEditAction()
  {
    super(new MouseActionKey(MouseBehaviorType.SketchEdit), SKETCH_EDIT_NAME, ActionType.TOGGLE, "Edit_sketch",
        new CsIcon("geom_sketch.png"), null, new KeyboardAccelerator[0]);
  }

  protected void doAction()
  {
    IMouseActionGuiHandler hdl = getMouseActionGuiHandler();
    if (isSelected()) {
      MphDesktopWindow wnd = getMphWindow();
      // Without a geometry sequence the toggle is reverted and nothing is installed.
      if (getGeomSequence(wnd) == null) {
        resetSelection();
        return;
      }
      GroupMemberAction.activateSelectionMode(wnd);
      if (hdl.isMouseBehaviorRemoved())
        hdl.installMouseBehavior();
    } else if (!hdl.isMouseBehaviorRemoved()) {
      hdl.removeMouseBehavior();
    }
  }

  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }
}
