// Plain stand-in for the host program's type HideSettingsAction: hide and show settings toggles.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class HideSettingsAction extends DesktopAction {
	public enum Type {
		HIDE_SETTINGS, SHOW_SETTINGS;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}

		public String getId() {
			return getTag();
		}
	}

	public HideSettingsAction(Type type) {
		super(type.getTag(), CsAction.ActionType.TOGGLE, type.name(), new CsIcon(type.getTag() + ".png"), type.name(), new CsAction.KeyboardAccelerator[0]);
	}
}
