// Plain stand-in for the host program's type DrawSketchActionType: what a sketch view is told to do,
// with the id it is given.
package com.zentaria.renderer.server.canvas;

public enum DrawSketchActionType {
	ClearAllHighlighting, DeleteEntities, Measure, SelectFilter, SetHighlighting;

	private int data;

	public void setData(int data) {
		this.data = data;
	}
}
