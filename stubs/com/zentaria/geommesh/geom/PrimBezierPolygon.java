// Plain stand-in for the host program's type PrimBezierPolygon: a Bezier polygon operation; its segment degrees
// and weights come from a geometry kernel and are left empty.
package com.zentaria.geommesh.geom;

public class PrimBezierPolygon extends AbstractCompositeCurveComponent {
	public PrimBezierPolygon(String id) {
		super(id);
	}

	public String[] getDefaultWeights() {
		return new String[0];
	}

	public int[] getExpandedDegree() {
		return new int[0];
	}
}
