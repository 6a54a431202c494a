// Plain stand-in for the host program's type WorkplaneToolbarAction: a toolbar toggle.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.actions.CsAction;

public class WorkplaneToolbarAction extends DesktopAction {
	public WorkplaneToolbarAction() {
		super("workplane_toolbar", CsAction.ActionType.TOGGLE, "Work_plane_toolbar", null, "Work_plane_toolbar", new CsAction.KeyboardAccelerator[0]);
	}
}
