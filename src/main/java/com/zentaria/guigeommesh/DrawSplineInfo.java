/*
 * Describes a spline curve as a range over the shared point array, and keeps its control points in
 * a separate array that the range indices do not cover.
 */
package com.zentaria.guigeommesh;

import com.zentaria.guigeommesh.draw.actions.DrawCurveSegmentAction;

public class DrawSplineInfo extends DrawCurveInfo {
  private final Point2D[] controlPoints;

  public DrawSplineInfo(DrawCurveSegmentAction.DrawCurveType type, int fromIndex, int toIndex, Point2D[] controlPoints, Point2D[] points) {
    super(type, fromIndex, toIndex, points);
    this.controlPoints = controlPoints;
  }

  public Point2D[] getControlPoints() {
    return controlPoints;
  }
}
