// Plain stand-in for the host program's type SelectAllAction: the select-all push action; without
// a renderer it selects nothing.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

public class SelectAllAction extends DesktopAction {
	public SelectAllAction() {
		super("select_all", "Select_all", new CsIcon("select_all.png"));
	}
}
