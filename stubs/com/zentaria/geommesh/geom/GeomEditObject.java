// Plain stand-in for the host program's type GeomEditObject: a geometry operation.
package com.zentaria.geommesh.geom;

public class GeomEditObject extends GeometryOperation {
	public GeomEditObject(String id) {
		super(id);
	}

	/** Whether an edit-object feature can show its drawing; the stand-in has no geometry to draw. */
	public static boolean isInCorrectState(com.zentaria.model.dbimodel.GeomFeature feature) {
		return false;
	}
}
