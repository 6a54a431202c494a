// Plain stand-in for the host program's type MouseBehaviorAction: a mouse action whose toggle can
// be reverted and whose behaviour can be ended.
package com.zentaria.guimph.renderer;

import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class MouseBehaviorAction extends MouseAction {
	public MouseBehaviorAction(MouseActionKey key, String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip) {
		this(key, tag, type, text, icon, tooltip, new CsAction.KeyboardAccelerator[0]);
	}

	public MouseBehaviorAction(MouseActionKey key, String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator[] accelerators) {
		super(key, tag, type, text, icon, tooltip, accelerators);
	}

	public void revertSelection() {
		setSelected(!isSelected());
	}

	public void endMouseAction() {
		setSelected(false);
	}
}
