// Plain stand-in for the host program's type MouseAction: a toggle action with a mouse behaviour
// key; when checked it installs that behaviour through its mouse-action GUI handler, when
// unchecked it removes it. It asks the window's main canvas for the target axis.
package com.zentaria.guimph.renderer;

import com.zentaria.guimph.actions.DesktopAction;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.interfaces.IMouseActionGuiContainer;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class MouseAction extends DesktopAction implements IMouseActionGuiContainer {
	private final MouseActionKey mouseActionKey;
	private IMouseActionGuiHandler handler;

	public MouseAction(MouseActionKey key, String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, type, text, icon, tooltip, accelerators);
		this.mouseActionKey = key;
	}

	public MouseActionKey getMouseActionKey() {
		return mouseActionKey;
	}

	public IMouseActionGuiHandler getMouseActionGuiHandler() {
		if (handler == null) {
			handler = new MouseActionGuiHandler(mouseActionKey, this);
		}
		return handler;
	}

	@Override
	protected void doAction() {
		if (isSelected()) {
			getMouseActionGuiHandler().installMouseBehavior();
		} else if (!getMouseActionGuiHandler().isMouseBehaviorRemoved()) {
			getMouseActionGuiHandler().removeMouseBehavior();
		}
	}

	@Override
	public void mouseBehaviorAborted() {
		setSelected(false);
	}

	@Override
	public void mouseBehaviorCompleted() {
		setSelected(false);
	}

	@Override
	public ICsOnScreenContext3d getCanvas3d() {
		return getDesktop() == null ? null : getDesktop().getMainGuiAxisView().getCanvas3d();
	}
}
