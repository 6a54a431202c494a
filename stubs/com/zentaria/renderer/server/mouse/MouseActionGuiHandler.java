// Plain stand-in for the host program's type MouseActionGuiHandler: keeps the mouse behaviour (key and
// data) that its owner installs, modifies and removes. The canvas runs one behaviour at a time: the last
// one installed is the active one (getActive), and installing another aborts it. Removing or ending a
// behaviour tells its owner (mouseBehaviorAborted, mouseBehaviorCompleted).
package com.zentaria.renderer.server.mouse;

import com.zentaria.renderer.interfaces.IMouseActionGuiContainer;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.interfaces.IMouseHandler;

public class MouseActionGuiHandler implements IMouseActionGuiHandler {

	private static MouseActionGuiHandler active;

	private final MouseActionKey key;
	private final IMouseActionGuiContainer container;
	private IMouseHandler mouseHandler;
	private MouseBehaviorData data;
	private boolean installed;

	public MouseActionGuiHandler(MouseActionKey key, IMouseActionGuiContainer container) {
		this(key, container, null);
	}

	public MouseActionGuiHandler(MouseActionKey key, IMouseActionGuiContainer container, IMouseHandler mouseHandler) {
		this.key = key;
		this.container = container;
		this.mouseHandler = mouseHandler;
	}

	/** The handler whose behaviour is installed now, or null. */
	public static synchronized MouseActionGuiHandler getActive() {
		return active;
	}

	@Override
	public void installMouseBehavior() {
		installMouseBehavior(data);
	}

	@Override
	public void installMouseBehavior(MouseBehaviorData data) {
		MouseActionGuiHandler previous;
		synchronized (MouseActionGuiHandler.class) {
			previous = active;
			active = this;
		}
		if (previous != null && previous != this) {
			previous.end(false);
		}
		this.data = data;
		installed = true;
	}

	@Override
	public void modifyMouseBehavior(MouseBehaviorData data) {
		this.data = data;
	}

	@Override
	public void removeMouseBehavior() {
		end(false);
	}

	private void end(boolean completed) {
		synchronized (MouseActionGuiHandler.class) {
			if (active == this) {
				active = null;
			}
		}
		if (!installed) {
			return;
		}
		installed = false;
		if (container != null) {
			if (completed) {
				container.mouseBehaviorCompleted();
			} else {
				container.mouseBehaviorAborted();
			}
		}
	}

	@Override
	public boolean isMouseBehaviorRemoved() {
		return !installed;
	}

	@Override
	public MouseActionKey getMouseActionKey() {
		return key;
	}

	@Override
	public MouseBehaviorData getMouseBehaviorData() {
		return data;
	}

	/** The handler of the behaviour: the one given with it, or the one the host made for it; null before. */
	public IMouseHandler getMouseHandler() {
		return mouseHandler;
	}

	public void setMouseHandler(IMouseHandler mouseHandler) {
		this.mouseHandler = mouseHandler;
	}
}
