/*
 * Builds a ribbon group of four drawing tools, circle and ellipse each placed by center or by
 * corner. Each tool's descriptor is packed with the group settings into a spec, which is then
 * handed to the DrawActionGroup constructor.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class CircleDrawAction extends DrawActionGroup {
    public CircleDrawAction() {
        // The spec comes from a static helper because a constructor must call this(...) or
        // super(...) first, so no local variables can be prepared before that call.
        this(createSpec());
    }

    private CircleDrawAction(ActionGroupSpec spec) {
        super(spec.settings, spec.items);
    }

    private static ActionGroupSpec createSpec() {
        ActionSettings settings = new ActionSettings("circle");
        // All four descriptors pass false as their final flag, and each one names its own mouse
        // behavior type.
        ActionDescriptor[] descriptors = new ActionDescriptor[] {
                new ActionDescriptor("draw_circle_center", "circle_m.png", "Circle", "Draw_circle",
                        MouseBehaviorType.DrawCircleCenter, false),
                new ActionDescriptor(
                        "draw_ellipse_center", "ellipse_m.png", "Ellipse", "Draw_ellipse", MouseBehaviorType.DrawEllipseCenter, false),
                new ActionDescriptor("draw_circle_corner", "circle.png", "Circle_corner", "Draw_circle_corner", MouseBehaviorType.DrawCircleCorner,
                        false),
                new ActionDescriptor(
                        "draw_ellipse_corner", "ellipse.png", "Ellipse_corner", "Draw_ellipse_corner", MouseBehaviorType.DrawEllipseCorner, false)};
        return new ActionGroupSpec(settings, descriptors);
    }
}
