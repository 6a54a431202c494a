// Plain stand-in for the host program's type CanvasViewAction: canvas view toggles.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class CanvasViewAction extends DesktopAction {
	public enum Type {
		WORK_PLANE_CANVAS;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	public CanvasViewAction(Type type) {
		super(type.getTag(), CsAction.ActionType.TOGGLE, type.name(), new CsIcon(type.getTag() + ".png"), type.name(), new CsAction.KeyboardAccelerator[0]);
	}
}
