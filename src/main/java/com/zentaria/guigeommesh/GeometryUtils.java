/*
 * Planar helpers for arcs through three points: their circumcenter, the turning sign of the points
 * and whether the arc takes the shorter way round. isShortArc builds on circumcenter and
 * normalizedAngle, so it shares the three-point precondition.
 */
package com.zentaria.guigeommesh;

public class GeometryUtils
{
  public static Point2D circumcenter(final Point2D[] points)
  {
    if (points.length != 3) {
      throw new IllegalArgumentException("Only three points are allowed");
    }

    double cx = 0;
    double cy = 0;
    double determinant = 0;
    final double tempA = points[0].x;
    final double tempB = points[1].x;
    final double tempC = points[2].x;
    final double tempD = points[0].y;
    final double tempE = points[1].y;
    final double tempF = points[2].y;

    // Collinear points give a zero determinant, and the double division then yields infinite or
    // NaN coordinates instead of an exception. For example, (1,0), (0,1), (-1,0) give a
    // determinant of 4 and a center of (0,0).
    determinant = 2 * ((tempD - tempF) * (tempA - tempB) - (tempD - tempE) * (tempA - tempC));
    cx = ((tempD - tempF) * (tempD * tempD - tempE * tempE + tempA * tempA - tempB * tempB) -
            (tempD - tempE) * (tempD * tempD - tempF * tempF + tempA * tempA - tempC * tempC)) / determinant;
    cy = -((tempA - tempC) * (tempA * tempA - tempB * tempB + tempD * tempD - tempE * tempE) -
            (tempA - tempB) * (tempA * tempA - tempC * tempC + tempD * tempD - tempF * tempF)) / determinant;

    return new Point2D(cx, cy);
  }

  public static double orientation(final Point2D p1, final Point2D p2, final Point2D p3) {
    // Cross product of p1→p3 and p1→p2; for (0,0), (1,0), (0,1) it is -1, so isClockwise reports
    // false, and collinear points give 0, which is also false.
    return ((p3.getX() - p1.getX()) * (p2.getY() - p1.getY())) - (p3.getY() - p1.getY()) * (p2.getX() - p1.getX());
  }

  public static boolean isClockwise(final Point2D p1, final Point2D p2, final Point2D p3)
  {
    if (orientation(p1, p2, p3) > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  static double normalizedAngle(final double deltaX, final double deltaY) {
    final double angle = Math.atan2(deltaY, deltaX);
    // Shifts the atan2 range into [0, 2π); a vector (0,-1) maps from -π/2 to 3π/2.
    return angle < 0 ? 2 * Math.PI + angle : angle;
  }

  public static boolean isShortArc(final Point2D[] points) {
    if (points.length != 3) {
      throw new IllegalArgumentException("Only three points are allowed");
    }

    final Point2D center = GeometryUtils.circumcenter(points);
    final double angle1 = normalizedAngle(points[0].x - center.x, points[0].y - center.y);
    final double angle2 = normalizedAngle(points[1].x - center.x, points[1].y - center.y);
    final double angle3 = normalizedAngle(points[2].x - center.x, points[2].y - center.y);

    // true when the middle point's angle lies between the angles of the end points
    final boolean average = (angle2 - angle1) * (angle2 - angle3) <= 0;
    boolean shortArc = false;
    // If the middle angle lies between the end angles, the arc spans |angle1-angle3|; otherwise it
    // wraps past zero and spans 2π minus that. Angles 0, π/2, π give exactly π, which counts as
    // not short.
    if (average) {
      shortArc = Math.abs(angle1 - angle3) < Math.PI;
    }
    else {
      shortArc = Math.abs(angle1 - angle3) > Math.PI;
    }
    return shortArc;
  }
}
