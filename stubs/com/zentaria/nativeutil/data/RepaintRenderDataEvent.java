// Plain stand-in for the host program's type RepaintRenderDataEvent: an axis is to be repainted.
package com.zentaria.nativeutil.data;

public class RepaintRenderDataEvent extends RenderDataEvent {

	public RepaintRenderDataEvent(String targetAxis) {
		super(null, EventType.REPAINT);
		setTargetAxis(targetAxis);
	}
}
