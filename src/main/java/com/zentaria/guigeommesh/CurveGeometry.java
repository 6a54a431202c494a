/*
 * Holds a point array together with the list of curves that index into it, and returns both
 * exactly as they were passed to the constructor.
 */
package com.zentaria.guigeommesh;

import java.util.List;

class CurveGeometry {
  private final Point2D[] points;
  private final List<DrawCurveInfo> curves;

  public CurveGeometry(Point2D[] points, List<DrawCurveInfo> curves) {
    this.points = points;
    this.curves = curves;
  }

  public Point2D[] getPoints() {
    return points;
  }

  public List<DrawCurveInfo> getCurves() {
    return curves;
  }
}
