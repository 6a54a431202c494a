/*
 * Builds the constraint action set. Entry 0 is the toggleable flexible-constraint tool, and each
 * constraint DrawCGID adds one non-toggle CgidOperationDescriptor after it, so the array holds one
 * more item than there are constraint kinds. The set is kept out of the menu and reselected on
 * repeat.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class ConstraintDrawAction extends DrawOperationSet {
  public ConstraintDrawAction() {
    this(createSpec());
  }

  private ConstraintDrawAction(ActionSectionSpec spec) {
    super(spec.settings, spec.items);
  }

  private static ActionSectionSpec createSpec() {
    ActionSettings settings = new ActionSettings("constraint");
    settings.includedInMenu = false;
    settings.reselectOnRepeat = true;

    DrawCGID[] ids = DrawCGID.getConstraintValues();
    ActionDescriptor[] items = new ActionDescriptor[1 + ids.length];

    items[0] = new ActionDescriptor(
        DrawCGID.ConstraintDimensionType.CONSTRAINT.getTag(),
        "geom_constraints.png",
        "Constraint",
        "Constraint",
        MouseBehaviorType.DrawCGFlexConstraint,
        true);

    // Kind i goes to slot i + 1 because slot 0 holds the flexible tool.
    for(int i=0;i<ids.length;++i) {
      DrawCGID id = ids[i];
      items[i+1] = new CgidOperationDescriptor(
          id.getDrawconstrTag(),
          id.getIcon().getName(),
          id.getIconBaseName(),
          id.getOpName(),
          id.getMouseBehaviorType(),
          false,
          id.getOpId());
    }

    return new ActionSectionSpec(settings, items);
  }
}
