/*
 * Draw tool for one constraint or dimension kind. Every per-kind detail (tag, icons, operation
 * name, mouse behavior type, operation id, selection filters) comes from the wrapped DrawCGID. Its
 * mouse data are the plain selection arrays from buildMouseParameters in DRAW mode, at vertex
 * level.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.widgets.actions.CsAction;

/**
 * Draw action for a single constraint or dimension.
 */
public class CgidDrawAction extends AbstractDrawAction {
  
  private final DrawCGID cgid;

  /**
   * performAction is passed on as the parent's autoDeselect flag.
   */
  protected CgidDrawAction(boolean performAction, DrawCGID cgid) {
    super(
        cgid.getDrawconstrTag(),
        cgid.getIconBaseName(),
        cgid.getIcon(),
        cgid.getOpName(),
        cgid.getMouseBehaviorType(),
        performAction);
    this.cgid = cgid;
  }

  public CsAction.ActionSize getPreferredSize() {
    return getCgid().getPreferredSize();
  }

  protected DrawCGID getCgid() {
    return cgid;
  }

  @Override
  public void updateEnabled(GeomSequence seq, boolean macroLike) {
    // Enabled only when the operation id allows the sequence's feature (null without a sequence),
    // the client has a constraint handler, and the current submodel exists with constraints on.
    // The null check runs before getSettings, so a missing submodel simply disables the action.
    setEnabled(
        getCgid().getOpId().isEnabled(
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
  protected MouseBehaviorData getMouseBehaviorData() {
    return buildMouseParameters(getDesktopWindow().getSelectionManager(getDesktopWindow().getMainAxisTargetAxis()));
  }

  @Override
  protected SelectionMode getDrawSelectionMode() {
    return SelectionMode.DRAW;
  }

  @Override
  protected ISelectionFilter getSelectionFilter(int selLevel) {
    return getCgid().createSelectionFilter(selLevel);
  }

}
