// Plain stand-in for the host program's type DuplicateAction: the duplicate actions; copy and
// paste are the edit actions of the same tags. updateEnabled and updateActions enable the actions
// of the window by whether the clipboard holds anything.
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class DuplicateAction extends DesktopAction {
	public enum Type {
		DUPLICATE, DUPLICATE_SELECTION, DUPLICATE_FEATURE, COPY, PASTE;

		public String getId() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	public DuplicateAction(Type type) {
		super(type.getId(), type.name(), new CsIcon(type.getId() + ".png"));
	}

	public static void updateEnabled(MphDesktopWindow window, Object contents) {
		for (Type type : Type.values()) {
			CsAction action = window.getActionManager().getAction(type.getId());
			if (action != null) {
				action.setEnabled(type != Type.PASTE || contents != null);
			}
		}
	}

	public static void updateActions(MphDesktopWindow window, Object contents) {
		updateEnabled(window, contents);
	}
}
