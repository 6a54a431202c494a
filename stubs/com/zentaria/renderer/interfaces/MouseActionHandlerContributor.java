// Plain stand-in for the host program's interface MouseActionHandlerContributor: makes the handler for
// a mouse behaviour, or null for a behaviour it does not know.
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.mouse.MouseActionKey;

public interface MouseActionHandlerContributor {

	IMouseHandler createMouseHandler(MouseActionKey actionKey);
}
