// Plain stand-in for the host program's type ActionStateUpdater: keeps the action it updates and
// its settings.
package com.zentaria.guimph;

import com.zentaria.widgets.actions.CsAction;

public class ActionStateUpdater {
	private final CsAction action;
	private final int mode;
	private final boolean toolbar;

	public ActionStateUpdater(CsAction action, int mode) {
		this(action, mode, false);
	}

	public ActionStateUpdater(CsAction action, int mode, boolean toolbar) {
		this.action = action;
		this.mode = mode;
		this.toolbar = toolbar;
	}
}
