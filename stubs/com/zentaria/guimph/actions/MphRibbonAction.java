// Plain stand-in for the host program's type MphRibbonAction: a context action shown on the
// ribbon under a shared action name.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class MphRibbonAction extends MphContextAction {
	private final String actionName;

	public MphRibbonAction(String tag, String actionName, CsAction.ActionType type, String text, CsIcon icon, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, type, text, icon, text, accelerators);
		this.actionName = actionName;
	}
}
