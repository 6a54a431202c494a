// Plain stand-in for the host program's type DesktopGeomAction: a push action of the desktop.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

public class DesktopGeomAction extends DesktopAction {
	public DesktopGeomAction() {
		super("desktop_geometry", "Geometry", new CsIcon("desktop_geometry.png"));
	}
}
