// Plain stand-in for the host program's type GeomSequenceSelection: a selection operation of a geometry sequence. Its
// properties make one building block, as they make one settings group (getGUIGroupInfoList).
package com.zentaria.geommesh.geom;

public class GeomSequenceSelection extends GeometryOperation {
	public GeomSequenceSelection(String id) {
		super(id);
	}

	public com.zentaria.model.properties.PropBlock[] getBuildingBlocks() {
		return new com.zentaria.model.properties.PropBlock[] { new com.zentaria.model.properties.PropBlock() };
	}
}
