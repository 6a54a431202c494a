/*
 * Builds the rectangle action group: four non-toggle tools for a rectangle or square, each drawn
 * from a corner or from the center. Each entry has its own mouse behavior type, so plain
 * ActionDescriptors suffice and no draw type id is stored.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class RectangleDrawAction extends DrawActionGroup {
  public RectangleDrawAction() {
    this(createGroup());
  }

  private RectangleDrawAction(DescriptorGroup group) {
    super(group.header, group.items);
  }

  private static DescriptorGroup createGroup() {
    ActionSettings settings = new ActionSettings("rectangle");
    // Entry order: rectangle from corner, square from corner, rectangle from center, square from
    // center.
    ActionDescriptor[] items = new ActionDescriptor[4];

    items[0] = new ActionDescriptor(
        "draw_rect_corner",
        "rectangle.png",
        "Rectangle[geometry]",
        "Draw_rectangle",
        MouseBehaviorType.DrawRectangleCorner,
        false);

    items[1] = new ActionDescriptor(
        "draw_square_corner",
        "square.png",
        "Square",
        "Draw_square",
        MouseBehaviorType.DrawSquareCorner,
        false);

    items[2] = new ActionDescriptor(
        "draw_rect_center",
        "rectangle_m.png",
        "Rectangle_center",
        "Draw_rectangle_center",
        MouseBehaviorType.DrawRectangleCenter,
        false);

    items[3] = new ActionDescriptor(
        "draw_square_center",
        "square_m.png",
        "Square_center",
        "Draw_square_center",
        MouseBehaviorType.DrawSquareCenter,
        false);

    return new DescriptorGroup(settings, items);
  }
}
