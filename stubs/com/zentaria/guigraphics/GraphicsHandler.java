// Plain stand-in for the host program's type GraphicsHandler: gives the render event manager of the
// window it belongs to; this base belongs to none (null), a window's handler gives its window's.
package com.zentaria.guigraphics;

import com.zentaria.model.util.RenderDataEventManager;

public class GraphicsHandler {

	public RenderDataEventManager getRenderDataEventManager() {
		return null;
	}
}
