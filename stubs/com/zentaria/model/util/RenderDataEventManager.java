// Plain stand-in for the host program's type RenderDataEventManager: takes rendering events; nothing
// listens to them (there is no renderer).
package com.zentaria.model.util;

import com.zentaria.nativeutil.data.RenderDataEvent;

public class RenderDataEventManager {
	public void fireRenderingEvent(RenderDataEvent event) {
	}
}
