// Plain stand-in for the host program's type GeomSequenceSelection: a geometry operation.
package com.zentaria.geommesh.geom;

public class GeomSequenceSelection extends GeometryOperation {
	public GeomSequenceSelection(String id) {
		super(id);
	}

	public com.zentaria.model.properties.PropBlock[] getBuildingBlocks() {
		return new com.zentaria.model.properties.PropBlock[0];
	}
}
