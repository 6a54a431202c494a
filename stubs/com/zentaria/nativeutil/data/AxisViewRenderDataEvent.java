// Plain stand-in for the host program's type AxisViewRenderDataEvent: an axis view of a target type
// and id (or dimension) has changed.
package com.zentaria.nativeutil.data;

public class AxisViewRenderDataEvent extends RenderDataEvent {

	public AxisViewRenderDataEvent(RenderDataEvent.TargetType targetType, int id) {
		super(targetType + " " + id, EventType.AXIS_VIEW);
	}
}
