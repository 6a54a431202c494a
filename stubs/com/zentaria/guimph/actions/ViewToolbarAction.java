// Plain stand-in for the host program's type ViewToolbarAction: a toolbar toggle.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.actions.CsAction;

public class ViewToolbarAction extends DesktopAction {
	public ViewToolbarAction() {
		super("view_toolbar", CsAction.ActionType.TOGGLE, "View_toolbar", null, "View_toolbar", new CsAction.KeyboardAccelerator[0]);
	}
}
