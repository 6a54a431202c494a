// Plain stand-in for the host program's type ModelEntityAction: actions on the node selected in
// the model tree.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class ModelEntityAction extends MphContextAction {
	public enum Type {
		DELETE;

		public String getId() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	public ModelEntityAction(Type type) {
		super(type.getId(), type.name(), new CsIcon(type.getId() + ".png"));
	}
}
