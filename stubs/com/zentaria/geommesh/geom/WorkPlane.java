// Plain stand-in for the host program's type WorkPlane: a geometry operation.
package com.zentaria.geommesh.geom;

public class WorkPlane extends GeometryOperation {
	public WorkPlane(String id) {
		super(id);
	}

	public boolean hasLocalCoordSystem() {
		return false;
	}
}
