// Plain stand-in for the host program's type AddMeshPartAction: the add-mesh-part actions.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class AddMeshPartAction extends DesktopAction {
	public enum TYPE {
		DEFAULT, IMPORT, COPY, EMPTY;

		public String getActionId() {
			return "add_mesh_part_" + name().toLowerCase(Locale.ENGLISH);
		}
	}

	public AddMeshPartAction(TYPE type) {
		super(type.getActionId(), "Add_mesh_part", new CsIcon("mesh_part.png"));
	}
}
