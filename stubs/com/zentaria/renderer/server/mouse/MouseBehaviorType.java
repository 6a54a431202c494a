// Plain stand-in for the host program's mouse behaviour types MouseBehaviorType: every type the
// plug-in names; the behaviour id is the ordinal.
package com.zentaria.renderer.server.mouse;

public enum MouseBehaviorType {
	DrawPoint, DrawInterval, DrawCurve, DrawRectangleCorner, DrawRectangleCenter, DrawSquareCorner, DrawSquareCenter,
	DrawCircleCorner, DrawCircleCenter, DrawEllipseCorner, DrawEllipseCenter, EditObject, RefineBox2D,
	SketchEdit, SketchFillet, SketchSelWidgetInput,
	DrawCGPosition, DrawCGDistance, DrawCGXDistance, DrawCGYDistance, DrawCGDirDistance, DrawCGAngle,
	DrawCGCoincident, DrawCGPerpendicular, DrawCGTangent, DrawCGEqualDistance, DrawCGFlexDimension,
	DrawCGFlexConstraint, DrawCGTotalEdgeLength, DrawCGConcentric, DrawCGParallel, DrawCGEqualRadius, DrawCGRadius;

	public int getBehaviorId() {
		return ordinal();
	}
}
