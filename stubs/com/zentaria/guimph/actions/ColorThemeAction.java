// Plain stand-in for the host program's type ColorThemeAction: selection color theme radio
// actions.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class ColorThemeAction extends DesktopAction {
	public enum Type {
		DEFAULT;

		public String getTag() {
			return "colortheme_" + name().toLowerCase(Locale.ENGLISH);
		}

		public String getActionId() {
			return getTag();
		}
	}

	public static final Type[] THEME_TYPES = Type.values();
	public static final Type[] MENU_TYPES = Type.values();

	public ColorThemeAction(Type type) {
		super(type.getTag(), CsAction.ActionType.RADIO, type.name(), null, type.name(), new CsAction.KeyboardAccelerator[0]);
	}
}
