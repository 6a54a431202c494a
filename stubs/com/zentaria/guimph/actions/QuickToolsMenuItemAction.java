// Plain stand-in for the host program's type QuickToolsMenuItemAction: builds the keys of quick
// tools menu items from a type and a model tag.
package com.zentaria.guimph.actions;

import java.util.Locale;

public class QuickToolsMenuItemAction {
	public enum TYPE {
		MESH, WORKPLANE
	}

	public static String createTag(TYPE type, String tag) {
		return type.name().toLowerCase(Locale.ENGLISH) + "_" + tag;
	}

	public static String getMenuItemKey(TYPE type, String tag) {
		return createTag(type, tag);
	}
}
