// Plain stand-in for the host program's type HideAction: hide and show push actions of the
// graphics toolbar; without a renderer they hide nothing.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class HideAction extends DesktopAction {
	public enum Type {
		HIDE_ENTITIES, SHOW_ENTITIES, SHOW_ALL;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	public HideAction(Type type) {
		super(type.getTag(), type.name(), new CsIcon(type.getTag() + ".png"));
	}
}
