// Plain stand-in for the host program's type ColorsMenuAction: the action of the graphics
// toolbar's dynamic colors menu.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

public class ColorsMenuAction extends DesktopAction {
	public static class ColorsMenu {
	}

	public ColorsMenuAction() {
		super("colorsmenu", "Colors", new CsIcon("view_colors.png"));
	}
}
