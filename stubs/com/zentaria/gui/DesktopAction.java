// Plain stand-in for the host program's type DesktopAction: a desktop action with a tag, text and
// icon.
package com.zentaria.gui;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class DesktopAction extends GuiDesktopAction {
	public DesktopAction(String tag, String text, CsIcon icon) {
		this(tag, CsAction.ActionType.BUTTON, text, icon, text, new CsAction.KeyboardAccelerator[0]);
	}

	public DesktopAction(String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, type, text, icon, tooltip, accelerators);
	}
}
