/*
 * Describes one drawn curve as an inclusive index range into a point array that several curves
 * share, with a type that decides whether neighbouring curves join. The range is checked when the
 * curve is built and again on each point lookup. collectPoints walks the curves in order and
 * merges them into one flat point list, dropping the duplicated joint point wherever one curve
 * connects to the next.
 */
package com.zentaria.guigeommesh;

import com.zentaria.guigeommesh.draw.actions.DrawCurveSegmentAction;

import java.util.ArrayList;
import java.util.List;

class DrawCurveInfo
{
  final DrawCurveSegmentAction.DrawCurveType type;
  final int fromIndex;
  final int toIndex;
  private final Point2D[] points;

  public DrawCurveInfo(DrawCurveSegmentAction.DrawCurveType type, int fromIndex, int toIndex, Point2D[] points) {
    this.type = type;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
    this.points = points;

    // A range where fromIndex equals toIndex is allowed and holds a single point.
    if (fromIndex > toIndex) {
      throw new IllegalArgumentException("Illegal DrawCurveInfo with from index:" + fromIndex + " to index:" + toIndex);
    }
  }

  public int pointCount() {
    return toIndex - fromIndex + 1;
  }

  public Point2D pointAt(int index) {
    // The index is absolute, so a curve over 3..5 accepts only 3, 4 and 5, not offsets from zero.
    if (index < fromIndex || index > toIndex) {
      throw new IllegalArgumentException("Try to retrieve the point out of the DrawPrimitive by index:" + index);
    }

    return points[index];
  }

  public Point2D[] pointsInRange() {
    final Point2D[] pointsInRange = new Point2D[pointCount()];

    for (int i = 0; i < pointsInRange.length; i++) {
      pointsInRange[i] = points[fromIndex + i];
    }

    return pointsInRange;
  }

  public boolean connectsTo(DrawCurveInfo anotherPrimitive) {
    return this.type.isGroupCompatibleWith(anotherPrimitive.type) &&
            this.toIndex == anotherPrimitive.fromIndex;
  }

  public static Point2D[] collectPoints(DrawCurveInfo[] curveInfos)
  {
    final List<Point2D> collectedPoints = new ArrayList<Point2D>();
    DrawCurveInfo previous = null;
    for (DrawCurveInfo curve : curveInfos) {
      int currentIndex = curve.fromIndex;
      // a connected curve shares its first point with the previous one
      if (previous != null && previous.connectsTo(curve)) {
        // For example, connected curves 0..2 and 2..4 yield points 0, 1, 2, 3, 4, which is five
        // points rather than six.
        currentIndex += 1;
      }
      while (currentIndex <= curve.toIndex) {
        collectedPoints.add(curve.pointAt(currentIndex));
        currentIndex += 1;
      }
      previous = curve;
    }
    return collectedPoints.toArray(new Point2D[collectedPoints.size()]);
  }
}
