// Plain stand-in for the host program's type AbstractMouseBehavior: a mouse behaviour handler that
// draws from the behaviour's data.
package com.zentaria.guimph.mouse;

import com.zentaria.guimph.behavior.MouseBehaviorHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public abstract class AbstractMouseBehavior extends MouseBehaviorHandler {
	@Override
	public void handleMouseBehavior(MouseBehaviorData data) {
		handleMouseDraw(data);
	}

	public abstract void handleMouseDraw(MouseBehaviorData data);
}
