/*
 * Describes a circle arc as a curve range over the shared point array, always typed CIRCLEARC, and
 * adds only a fixed turning-direction flag.
 */
package com.zentaria.guigeommesh;

import com.zentaria.guigeommesh.draw.actions.DrawCurveSegmentAction;

public class DrawCircleArcInfo extends DrawCurveInfo {

  private final boolean clockwise;

  public DrawCircleArcInfo(int fromIndex, int toIndex, boolean clockwise, Point2D[] points) {
    super(DrawCurveSegmentAction.DrawCurveType.CIRCLEARC, fromIndex, toIndex, points);
    this.clockwise = clockwise;
  }

  public boolean isClockwise() {
    return clockwise;
  }
}
