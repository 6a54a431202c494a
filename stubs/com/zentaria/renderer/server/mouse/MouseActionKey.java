// Plain stand-in for the host program's type MouseActionKey: the mouse behaviour type a mouse action
// installs.
package com.zentaria.renderer.server.mouse;

public class MouseActionKey {

	private final MouseBehaviorType type;

	public MouseActionKey(MouseBehaviorType type) {
		this.type = type;
	}

	public MouseBehaviorType getMouseBehaviorType() {
		return type;
	}

	/** The behaviour this key names: the key itself, which answers getMouseBehaviorType. */
	public MouseActionKey getMouseBehavior() {
		return this;
	}

	@Override
	public String toString() {
		return String.valueOf(type);
	}
}
