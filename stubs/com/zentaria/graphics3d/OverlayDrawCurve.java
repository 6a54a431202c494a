// Plain stand-in for the host program's type OverlayDrawCurve: a curve being drawn over the canvas, its
// edges as lists of control points from a start point; the last point follows the cursor.
package com.zentaria.graphics3d;

import java.util.ArrayList;
import java.util.List;

public class OverlayDrawCurve extends OverlayCurve {

	private final List<double[]> points = new ArrayList<double[]>();

	public OverlayDrawCurve(double x, double y) {
		points.add(new double[] { x, y });
		points.add(new double[] { x, y });
	}

	/** Adds a control point before the moving last point and returns its index. */
	public int addControlPoint(double x, double y) {
		points.add(points.size() - 1, new double[] { x, y });
		return points.size() - 2;
	}

	public void startNewEdge(double x, double y) {
		setLastControlPoint(x, y);
		points.add(new double[] { x, y });
	}

	public void setLastControlPoint(double x, double y) {
		points.set(points.size() - 1, new double[] { x, y });
	}
}
