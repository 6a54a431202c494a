// Plain stand-in for the host program's type ViewAction: the graphics view toggles (grid, labels,
// light, transparency, wireframe, ...) and the view settings action; a toggle keeps its state.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class ViewAction extends DesktopAction {
	public enum Type {
		SHOW_GRID, SHOW_LABELS, SCENE_LIGHT, TRANSPARENCY, WIREFRAME, RENDER_MODE, MESH_RENDERING, WORK_PLANE_VIEW, VIEW_SETTINGS;

		public String getTag() {
			return "view_" + name().toLowerCase(Locale.ENGLISH);
		}

		public String getIcon() {
			return getTag() + ".png";
		}
	}

	public ViewAction(Type type) {
		super(type.getTag(), type == Type.VIEW_SETTINGS ? CsAction.ActionType.BUTTON : CsAction.ActionType.TOGGLE, type.name(), new CsIcon(type.getIcon()),
				type.name(), new CsAction.KeyboardAccelerator[0]);
	}
}
