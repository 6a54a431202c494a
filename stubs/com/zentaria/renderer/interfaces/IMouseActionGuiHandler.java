// Plain stand-in for the host program's interface IMouseActionGuiHandler: installs, modifies and
// removes the mouse behaviour of one mouse action (its key and data).
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public interface IMouseActionGuiHandler {

	void installMouseBehavior();

	void installMouseBehavior(MouseBehaviorData data);

	void modifyMouseBehavior(MouseBehaviorData data);

	void removeMouseBehavior();

	boolean isMouseBehaviorRemoved();

	MouseActionKey getMouseActionKey();

	MouseBehaviorData getMouseBehaviorData();
}
