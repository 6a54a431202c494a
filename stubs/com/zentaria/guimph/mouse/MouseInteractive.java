// Plain stand-in for the host program's type MouseInteractive: a mouse behaviour handler that
// dispatches the behaviour's data by its kind.
package com.zentaria.guimph.mouse;

import com.zentaria.guimph.behavior.MouseBehaviorHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public class MouseInteractive extends MouseBehaviorHandler {
	@Override
	public void handleMouseBehavior(MouseBehaviorData data) {
		dispatchMouseBehavior(data);
	}

	public void dispatchMouseBehavior(MouseBehaviorData data) {
	}
}
