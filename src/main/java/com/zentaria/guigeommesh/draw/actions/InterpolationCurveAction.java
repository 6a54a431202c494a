/*
 * Builds a curve set with two interpolation tools under the interpolationcurve settings, with its
 * own text and tooltip. Both entries use the DrawCurve mouse behavior and are not toggles. Only
 * the DrawCurveSegmentAction.DrawCurveType id tells them apart: INTERPOLATIONPOINTS for the first,
 * INTERPOLATIONSTARTTANGENTOTHER for the second.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class InterpolationCurveAction extends DrawCurveSet {
  public InterpolationCurveAction() {
    this(createGroup());
  }

  private InterpolationCurveAction(CurveDescriptorGroup group) {
    super(group.header, group.items);
  }

  private static CurveDescriptorGroup createGroup() {
    ActionSettings settings = new ActionSettings("interpolationcurve");
    settings.text = "Interpolation_curve";
    settings.tooltip = "Draw_interpolation_curve";
    // Fixed at two entries; another tool needs a larger array.
    CurveDrawDescriptor[] items = new CurveDrawDescriptor[2];

    items[0] = new CurveDrawDescriptor(
        "draw_interpolation_points",
        "geom_interpolation_curve.png",
        "Interpolation_points",
        "Draw_interpolation_points",
        MouseBehaviorType.DrawCurve,
        false,
        DrawCurveSegmentAction.DrawCurveType.INTERPOLATIONPOINTS.getId());

    items[1] = new CurveDrawDescriptor(
        "draw_interpolation_sto",
        "geom_interpolation_sto.png",
        "Interpolation_sto",
        "Draw_interpolation_sto",
        MouseBehaviorType.DrawCurve,
        false,
        DrawCurveSegmentAction.DrawCurveType.INTERPOLATIONSTARTTANGENTOTHER.getId());

    return new CurveDescriptorGroup(settings, items);
  }
}
