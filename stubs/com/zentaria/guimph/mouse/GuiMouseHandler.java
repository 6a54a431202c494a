// Plain stand-in for the host program's type GuiMouseHandler: a mouse behaviour handler that
// knows its desktop window as its GUI.
package com.zentaria.guimph.mouse;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.behavior.MouseBehaviorHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public class GuiMouseHandler extends MouseBehaviorHandler {
	public MphDesktopWindow getGui() {
		return getDesktopWindow();
	}

	@Override
	public void handleMouseBehavior(MouseBehaviorData data) {
		handleBehavior(data);
	}

	public void handleBehavior(MouseBehaviorData data) {
	}
}
