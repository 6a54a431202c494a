// Plain stand-in for the host program's type SelectBoxSettingsAction: box selection setting
// toggles, one per type.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Locale;

public class SelectBoxSettingsAction extends DesktopAction {
	public enum Type {
	}

	public SelectBoxSettingsAction(Type type, CsActionManager manager) {
		super("selectbox_" + type.name().toLowerCase(Locale.ENGLISH), CsAction.ActionType.TOGGLE, type.name(), null, type.name(), new CsAction.KeyboardAccelerator[0]);
	}
}
