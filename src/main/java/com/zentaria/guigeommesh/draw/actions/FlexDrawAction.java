/*
 * Base for the flexible constraint and dimension tools. Their mouse data are the selection arrays
 * from buildMouseParameters plus a handler id that each nested subclass stores under
 * MOUSE_HANDLER_KEY. Enabling checks the general constraint/dimension operation rather than a
 * single kind. While the tool is current and selected, every draw-domain selection change rebuilds
 * this data and modifies the installed mouse behavior, so the selection keeps feeding the running
 * tool; a return to NORMAL selection mode deselects the action instead.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guigraphics.selection.DrawDomainSelectionEvent;
import com.zentaria.guigraphics.selection.DrawSelectionListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Base class for handling dimensions and constraints with multiple handlers.
 */
public abstract class FlexDrawAction extends AbstractDrawAction implements DrawSelectionListener {

  /**
   * Key for the behavior id of the flexible handler.
   */
  protected static final String MOUSE_HANDLER_KEY = "mousehandler";

  public FlexDrawAction(
      String tag,
      String iconBaseName,
      CsIcon icon,
      String opName,
      MouseBehaviorType mbType,
      boolean performAction) {
    super(tag, iconBaseName, icon, opName, mbType, performAction);
  }

  public CsAction.ActionSize getPreferredSize() {
    return CsAction.ActionSize.NORMAL;
  }

  @Override
  public void updateEnabled(GeomSequence seq, boolean macroLike) {
    // Same conditions as a single-kind tool, but checked against the general constraint/dimension
    // operation id; a missing submodel disables the action before its settings are read.
    setEnabled(
        GeomOperationID.ID.CONSTRAINT_DIMENSION.isEnabled(
            seq != null ? seq.feature() : null,
            macroLike,
            false)
            && getDesktopWindow().clientHasCGHandler()
            && getDesktopWindow().getGuiModel().getCurrentSubModel() != null
            && getDesktopWindow().getGuiModel().getCurrentSubModel().getSettings().isConstraintsEnabled());
  }

  /**
   * Returns vertex level by default.
   */
  @Override
  protected SelectionLevel getSelectionLevel() {
    return SelectionLevel.VERTEX;
  }

  @Override
  protected SelectionMode getDrawSelectionMode() {
    return SelectionMode.DRAW;
  }

  @Override
  protected MouseBehaviorData getMouseBehaviorData() {
    MphDesktopWindow window = getDesktopWindow();
    SelectionManager selMng = window.getSelectionManager(window.getMainAxisTargetAxis());
    MouseBehaviorParameterData data = buildMouseParameters(selMng);
    // Subclass parameters are added after the selection arrays, on the same data object.
    applyMouseParameters(selMng, data);
    return data;
  }

  /**
   * Each flex handler sets its own data.
   * @param data The mouse behavior data.
   */
  protected abstract void applyMouseParameters(SelectionManager selMng, MouseBehaviorParameterData data);

  public static class FlexConstraintHandler extends FlexDrawAction {
    public FlexConstraintHandler(
        String tag,
        String iconBaseName,
        CsIcon icon,
        String opName,
        MouseBehaviorType mbType,
        boolean performAction) {
      super(tag, iconBaseName, icon, opName, mbType, performAction);
    }

    @Override
    protected void applyMouseParameters(SelectionManager selMng, MouseBehaviorParameterData data) {
      // Stores the flexible constraint behavior id under the handler key.
      data.set(MOUSE_HANDLER_KEY, MouseBehaviorType.DrawCGFlexConstraint.getBehaviorId());
    }
  }

  public static class FlexDimensionHandler extends FlexDrawAction {
    public FlexDimensionHandler(
        String tag,
        String iconBaseName,
        CsIcon icon,
        String opName,
        MouseBehaviorType mbType,
        boolean performAction) {
      super(tag, iconBaseName, icon, opName, mbType, performAction);
    }

    @Override
    protected void applyMouseParameters(SelectionManager selMng, MouseBehaviorParameterData data) {
      // Stores the flexible dimension behavior id under the handler key.
      data.set(MOUSE_HANDLER_KEY, MouseBehaviorType.DrawCGFlexDimension.getBehaviorId());
    }
  }

  @Override
  public void drawDomainSelectionChanged(DrawDomainSelectionEvent evt) {
    MphDesktopWindow window = getDesktopWindow();
    SelectionManager selMng = window.getSelectionManager(window.getMainAxisTargetAxis());
    // Returning to NORMAL mode deselects and runs the action as in the base class; otherwise the
    // current, selected tool gets data rebuilt from the new selection.
    if (selMng.getSelectionUtil().getSelectionMode() == SelectionMode.NORMAL) {
      setSelected(false);
      doAction();
    } else if (isCurrentIndex() && isSelected()) {
      // The cast holds because getMouseBehaviorData here returns the data built by
      // buildMouseParameters.
      MouseBehaviorParameterData data = (MouseBehaviorParameterData) getMouseBehaviorData();
      getMouseHandler().modifyMouseBehavior(data);
    }
  }
}
