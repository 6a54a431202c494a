// Plain stand-in for the host program's type PrimBezierCurve: a quadratic or cubic Bezier curve operation.
package com.zentaria.geommesh.geom;

public class PrimBezierCurve extends AbstractCompositeCurveComponent {
	private final int degree;

	public PrimBezierCurve(String id, int degree) {
		super(id);
		this.degree = degree;
	}

	public int getDegree() {
		return degree;
	}
}
