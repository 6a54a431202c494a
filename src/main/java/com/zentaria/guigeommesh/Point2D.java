/*
 * Mutable 2D point or vector with public coordinates, offering distances, lengths and arithmetic.
 * normalize changes this object, while plus, minus, scale, divide and normalized return new
 * points.
 */
package com.zentaria.guigeommesh;

class Point2D
{
  public double x;
  public double y;

  public Point2D(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public double distanceTo(Point2D otherPoint)
  {
    return Math.sqrt(Math.pow((otherPoint.x - this.x), 2) +
            Math.pow((otherPoint.y - this.y), 2));
  }

  @Override
  public String toString()
  {
    return "(" + this.x + ", " +  this.y + ")";
  }

  public void setX(double x)
  {
    this.x = x;
  }

  public void setY(double y)
  {
    this.y = y;
  }

  public void setCoordinates(double dx, double dy) {
    this.x = dx;
    this.y = dy;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double length() {
    return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
  }

  public void normalize() {
    final double len = length();

    // A zero-length vector is left unchanged instead of dividing by zero, and normalized does the
    // same.
    if (len != 0.0) {
      x /= len;
      y /= len;
    }
  }

  public Point2D normalized() {
    double n1 = x;
    double n2 = y;
    final double len = length();

    if (len != 0.0) {
      n1 /= len;
      n2 /= len;
    }
    return new Point2D(n1, n2);
  }

  double dot(Point2D p) {
    return x * p.x + y * p.y;
  }

  Point2D scale(double s) {
    return new Point2D(x * s, y * s);
  }

  Point2D plus(Point2D p) {
    return new Point2D(x + p.x, y + p.y);
  }

  Point2D minus(Point2D p) {
    return new Point2D(x - p.x, y - p.y);
  }

  /**
   * Dividing by zero is not checked and gives infinite or NaN coordinates.
   */
  Point2D divide(double doubleValue) {
    return new Point2D(x / doubleValue, y / doubleValue);
  }

  boolean isSameAs(Point2D p) {
    // The comparison is exact, so points that differ only by rounding error are not the same.
    return (x == p.x && y == p.y);
  }
}
