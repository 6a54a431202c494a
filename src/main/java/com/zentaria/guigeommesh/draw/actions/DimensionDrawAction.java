/*
 * Builds the dimension action set. Entry 0 is the toggleable flexible-dimension tool, followed by
 * one non-toggle CgidOperationDescriptor per dimension DrawCGID, so the array is one longer than
 * the list of dimension kinds. The set stays out of the menu and is reselected on repeat.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class DimensionDrawAction extends DrawOperationSet {
  public DimensionDrawAction() {
    this(createSpec());
  }

  private DimensionDrawAction(ActionSectionSpec spec) {
    super(spec.settings, spec.items);
  }

  private static ActionSectionSpec createSpec() {
    ActionSettings settings = new ActionSettings("dimension");
    settings.includedInMenu = false;
    settings.reselectOnRepeat = true;

    DrawCGID[] ids = DrawCGID.getDimensionValues();
    ActionDescriptor[] items = new ActionDescriptor[1 + ids.length];

    items[0] = new ActionDescriptor(
        DrawCGID.ConstraintDimensionType.DIMENSION.getTag(),
        "geom_dimensions.png",
        "Dimension",
        "Dimension",
        MouseBehaviorType.DrawCGFlexDimension,
        true);

    // Slot 0 is taken by the flexible tool, so dimension kind i is stored at i + 1.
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
