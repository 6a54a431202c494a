// Plain stand-in for the host program's type SyncAction: the button of a form's sync action, by tag. The sync
// action of a selection widget, pressed (userSet), writes the property of its tag in the set that holds the widget's
// property (the operation's action of that name).
package com.zentaria.guimph.prop;

import com.zentaria.nativeutil.properties.Property;
import com.zentaria.widgets.CsWidget;

public class SyncAction extends CsWidget {
	/** The selection widget whose sync action this is (see GeomSelectionWidget.setSyncActions). */
	GeomSelectionWidget selection;

	public SyncAction(String tag) {
		super(tag);
	}

	@Override
	public void userSet(String value) {
		Property p = selection == null ? null : selection.getProperty();
		if (isEnabled() && p != null && p.getOwner() != null) p.getOwner().getFromAllProperty(getTag()).set(value);
	}
}
