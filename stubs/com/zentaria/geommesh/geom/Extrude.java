// Plain stand-in for the host program's type Extrude: a geometry operation.
package com.zentaria.geommesh.geom;

public class Extrude extends GeometryOperation {
	public Extrude(String id) {
		super(id);
	}

	public void preparePropertiesForTableDisplay() {
	}
}
