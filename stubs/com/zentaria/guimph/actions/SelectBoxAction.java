// Plain stand-in for the host program's type SelectBoxAction: box selection and deselection
// toggles of the graphics toolbars.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Locale;

public class SelectBoxAction extends DesktopAction {
	public enum Type {
		BOX_SELECT, BOX_DESELECT;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	public SelectBoxAction(Type type, CsActionManager manager) {
		super(type.getTag(), CsAction.ActionType.TOGGLE, type.name(), new CsIcon(type.getTag() + ".png"), type.name(), new CsAction.KeyboardAccelerator[0]);
	}
}
