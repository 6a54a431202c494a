// Plain stand-in for the host program's type GraphicsData: the graphics objects of the canvas by id,
// from the canvas's object index map.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.DrawObject;

public class GraphicsData {

	private final ObjectIndexMap map;

	public GraphicsData(ObjectIndexMap map) {
		this.map = map;
	}

	public DrawObject getGraphicsObject(int id) {
		ObjectIndexMap.Entry e = map.getObjectEntry(id);
		return e == null ? null : e.getDrawObject();
	}
}
