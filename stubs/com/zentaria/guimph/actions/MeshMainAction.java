// Plain stand-in for the host program's type MeshMainAction: a push action of the desktop.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

public class MeshMainAction extends DesktopAction {
	public MeshMainAction() {
		super("mesh_main", "Mesh", new CsIcon("mesh_main.png"));
	}
}
