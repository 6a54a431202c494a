// Plain stand-in for the host program's type MenuAction: the handler of a ribbon group menu; the
// desktop hands it the window and asks it for the menu when the menu opens.
package com.zentaria.guimph;

import com.zentaria.widgets.menus.CsMenuManager;

public class MenuAction {
	private MphDesktopWindow desktop;

	public MphDesktopWindow getDesktop() {
		return desktop;
	}

	public CsMenuManager openMenu(MphDesktopWindow desktop) {
		this.desktop = desktop;
		return createMenuManager();
	}

	protected CsMenuManager createMenuManager() {
		return new CsMenuManager();
	}
}
