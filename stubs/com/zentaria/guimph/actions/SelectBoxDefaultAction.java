// Plain stand-in for the host program's type SelectBoxDefaultAction: the toggle for the default
// box selection setting.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.actions.CsAction;

public class SelectBoxDefaultAction extends DesktopAction {
	public SelectBoxDefaultAction() {
		super("selectbox_default", CsAction.ActionType.TOGGLE, "Default", null, "Default", new CsAction.KeyboardAccelerator[0]);
	}
}
