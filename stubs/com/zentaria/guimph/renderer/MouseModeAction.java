// Plain stand-in for the host program's type MouseModeAction: a mouse behaviour action that keeps a stack of
// draw state snapshots (peek gives null when it is empty) while it draws.
package com.zentaria.guimph.renderer;

import com.zentaria.guimph.DrawState;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayDeque;
import java.util.Deque;

public class MouseModeAction extends MouseBehaviorAction {
	protected final Deque<DrawState.Snapshot> drawStates = new ArrayDeque<>();

	public MouseModeAction(MouseActionKey key, String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator[] accelerators) {
		super(key, tag, type, text, icon, tooltip, accelerators);
	}

	protected void prepareDrawing(MphDesktopWindow window) {
	}

	public IMouseActionGuiHandler getMouseHandler() {
		return getMouseActionGuiHandler();
	}

	protected DrawState.Snapshot saveDrawState() {
		DrawState.Snapshot snapshot = new DrawState.Snapshot();
		drawStates.push(snapshot);
		return snapshot;
	}

	protected void releaseDrawState(DrawState.Snapshot snapshot) {
		drawStates.remove(snapshot);
	}

	protected boolean isRepeating() {
		return false;
	}

	protected void commitDrawing() {
	}

	protected void finishDrawing() {
		drawStates.clear();
	}

	protected void abortAction() {
		setSelected(false);
		deactivate();
	}

	public void deactivate() {
		IMouseActionGuiHandler handler = getMouseActionGuiHandler();
		if (!handler.isMouseBehaviorRemoved()) {
			handler.removeMouseBehavior();
		}
	}
}
