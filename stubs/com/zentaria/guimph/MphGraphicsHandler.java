// Plain stand-in for the host program's type MphGraphicsHandler: the graphics handler of a desktop
// window; it hands out the window's rendering event manager.
package com.zentaria.guimph;

import com.zentaria.guigraphics.GraphicsHandler;
import com.zentaria.model.util.RenderDataEventManager;

public class MphGraphicsHandler extends GraphicsHandler {
	private final MphDesktopWindow window;

	public MphGraphicsHandler(MphDesktopWindow window) {
		this.window = window;
	}

	public RenderDataEventManager getRenderDataEventManager() {
		return window.getRenderingDataEventManager();
	}
}
