// Plain stand-in for the host program's type EditAction: the undo, redo, copy and paste actions.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class EditAction extends DesktopAction {
	public enum Type {
		UNDO, REDO, COPY, PASTE;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}

		public String getId() {
			return getTag();
		}
	}

	public EditAction(Type type) {
		super(type.getTag(), type.name(), new CsIcon(type.getTag() + ".png"));
	}
}
