// Plain stand-in for the host program's type GeomOpFeature: a geometry operation.
package com.zentaria.geommesh.geom;

public class GeomOpFeature extends GeometryOperation {
	public GeomOpFeature(String id) {
		super(id);
	}
}
