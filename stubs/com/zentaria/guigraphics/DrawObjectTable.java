// Plain stand-in for the host program's type DrawObjectTable: the draw objects of the canvas by index,
// from the canvas's object index map.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.DrawObject;

public class DrawObjectTable {

	private final ObjectIndexMap map;

	public DrawObjectTable(ObjectIndexMap map) {
		this.map = map;
	}

	public DrawObject getDrawObject(int index) {
		ObjectIndexMap.Entry e = map.getObjectEntry(index);
		return e == null ? null : e.getDrawObject();
	}
}
