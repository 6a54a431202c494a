// Plain stand-in for the host program's type PrimLineSegment: a geometry operation.
package com.zentaria.geommesh.geom;

public class PrimLineSegment extends GeometryOperation {
	public PrimLineSegment(String id) {
		super(id);
	}

	public void convertToNumericInput() {
	}
}
