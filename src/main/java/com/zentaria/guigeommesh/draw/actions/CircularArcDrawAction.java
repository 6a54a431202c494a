/*
 * Defines the circular-arc group of three curve tools: start/center/angle, start/tangent/end and
 * start/middle/end. All three use the same DrawCurve mouse behavior, and their trailing integers
 * become the draw type that DrawCurveSet passes to each EditModeAction. The spec is built in a
 * static helper and handed to the DrawCurveSet constructor.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class CircularArcDrawAction extends DrawCurveSet {
    public CircularArcDrawAction() {
        this(createSpec());
    }

    private CircularArcDrawAction(ActionQuadSpec spec) {
        super(spec.settings, spec.quads);
    }

    private static ActionQuadSpec createSpec() {
        ActionSettings settings = new ActionSettings("circulararc");
        // Here the group settings also carry their own text and tooltip keys.
        settings.text = "Circular_arc";
        settings.tooltip = "Draw_circular_arc";
        // Only the first descriptor sets the boolean to true. The trailing draw types 2, 4 and 3
        // are what tell the three tools apart, since all of them share the DrawCurve behavior.
        CurveDrawDescriptor[] descriptors = new CurveDrawDescriptor[] {
                new CurveDrawDescriptor("draw_circular_arc",
                        "geom_circular_arc.png",
                        "Circular_arc_start_center_angle",
                        "Draw_circular_arc_with_start_center_angle",
                        MouseBehaviorType.DrawCurve,
                        true,
                        2),
                new CurveDrawDescriptor("draw_circular_arc_tangent",
                        "geom_circular_arc_tangent.png",
                        "Circular_arc_start_tangent_end",
                        "Draw_circular_arc_with_start_tangent_end",
                        MouseBehaviorType.DrawCurve,
                        false,
                        4),
                new CurveDrawDescriptor("draw_circular_arc_3p",
                        "geom_circular_arc_3p.png",
                        "Circular_arc_start_middle_end",
                        "Draw_circular_arc_with_start_middle_end",
                        MouseBehaviorType.DrawCurve,
                        false,
                        3)};
        return new ActionQuadSpec(settings, descriptors);
    }
}
