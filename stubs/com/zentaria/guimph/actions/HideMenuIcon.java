// Plain stand-in for the host program's type HideMenuIcon: the icon of the hide menu.
package com.zentaria.guimph.actions;

public class HideMenuIcon {
	public static final String ICON = "hide_menu.png";
}
