// Plain stand-in for the host program's type MphToolbarAction: a push action of a graphics
// toolbar.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class MphToolbarAction extends DesktopAction {
	public MphToolbarAction(String tag, CsIcon icon, String text, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, CsAction.ActionType.BUTTON, text, icon, text, accelerators);
	}
}
