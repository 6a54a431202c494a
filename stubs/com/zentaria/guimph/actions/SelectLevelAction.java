// Plain stand-in for the host program's type SelectLevelAction: sets the drawing selection level,
// as the select action of its type does.
package com.zentaria.guimph.actions;

import java.util.Locale;

public class SelectLevelAction extends SelectAction {
	public SelectLevelAction(SelectAction.Type type) {
		super("sellevel_" + type.name().toLowerCase(Locale.ENGLISH), type);
	}

	public static String getIconName(SelectAction.Type type) {
		return type.getIcon();
	}
}
