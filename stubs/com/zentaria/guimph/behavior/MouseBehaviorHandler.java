// Plain stand-in for the host program's type MouseBehaviorHandler: the handler the host makes for
// the active mouse behaviour; it is given the desktop window and the target axis, then receives
// the behaviour's data (press, drag, release ...) through handleMouseActionData.
package com.zentaria.guimph.behavior;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public class MouseBehaviorHandler implements IMouseHandler {
	private MphDesktopWindow desktopWindow;
	private String targetAxis;

	public void setDesktopWindow(MphDesktopWindow desktopWindow, String targetAxis) {
		this.desktopWindow = desktopWindow;
		this.targetAxis = targetAxis;
	}

	public MphDesktopWindow getDesktopWindow() {
		return desktopWindow;
	}

	public String getTargetAxis() {
		return targetAxis;
	}

	@Override
	public void handleMouseActionData(MouseBehaviorData data) {
		handleMouseBehavior(data);
	}

	public void handleMouseBehavior(MouseBehaviorData data) {
	}
}
