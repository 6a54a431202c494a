// Plain stand-in for the host program's type RenderDataEvent: a change to what a canvas shows (its
// source, kind, target axis and view dimension); without a renderer the event is only passed on.
package com.zentaria.nativeutil.data;

public class RenderDataEvent {

	public enum EventType {
		ADD, REMOVE, DELETE, HIGHLIGHT, DRAW_EDIT_UPDATE, AXIS_VIEW, REPAINT
	}

	public enum TargetType {
		DEFAULT, GEOMETRY, MESH, DRAW, DRAWSKETCH, SKETCH, MODIFIED_VIEW
	}

	private final Object source;
	private final EventType type;
	private String targetAxis;
	private int viewDim;

	public RenderDataEvent(Object source, EventType type) {
		this.source = source;
		this.type = type;
	}

	public void setTargetAxis(String targetAxis) {
		this.targetAxis = targetAxis;
	}

	public void setViewDim(int viewDim) {
		this.viewDim = viewDim;
	}

	@Override
	public String toString() {
		return type + " " + source + " axis=" + targetAxis + " viewdim=" + viewDim;
	}
}
