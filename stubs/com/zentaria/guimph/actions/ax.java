// Plain stand-in for the host program's type ax, declared as it stands.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class ax extends DesktopAction {
	public ax(String tag, CsAction.ActionType type, String text, CsIcon icon, int accelerator, String tooltip) {
		super(tag, type, text, icon, tooltip, new CsAction.KeyboardAccelerator[0]);
	}
}
