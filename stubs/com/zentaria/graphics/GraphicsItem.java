// Plain stand-in for the host program's type GraphicsItem: an item drawn in a paint panel, with its
// height; without a renderer it has no axis (null).
package com.zentaria.graphics;

public class GraphicsItem {

	private int height;

	public Object getAxis() {
		return null;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
