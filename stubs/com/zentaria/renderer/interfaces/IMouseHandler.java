// Plain stand-in for the host program's interface IMouseHandler: takes the data of the mouse behaviour
// it was created for.
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public interface IMouseHandler {

	void handleMouseActionData(MouseBehaviorData data);
}
