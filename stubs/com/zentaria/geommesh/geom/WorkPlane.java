// Plain stand-in for the host program's type WorkPlane: a geometry operation.
package com.zentaria.geommesh.geom;

public class WorkPlane extends GeometryOperation {
	public WorkPlane(String id) {
		super(id);
	}

	/** Whether the plane has a local coordinate system: a plane of any type but the quick (coordinate) plane. */
	public boolean hasLocalCoordSystem() {
		return !"quick".equals(getPropSet().getFromAllProperty("planetype").getString());
	}
}
