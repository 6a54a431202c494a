// Plain stand-in for the host program's type GuiInfo: the kinds of graphics views.
package com.zentaria.model.edit.util;

public class GuiInfo {
	public enum GuiViewType {
		GEOM, MESH, MESHGEOM, POST, DRAW, DRAWSKETCH;

		public boolean isDrawOrSketch() {
			return this == DRAW || this == DRAWSKETCH;
		}
	}
}
