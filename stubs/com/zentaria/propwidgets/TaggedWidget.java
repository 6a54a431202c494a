// Plain stand-in for the host program's type TaggedWidget: a widget tied to the property its tag names; it gives
// its label and the value it shows (the user's edit is CsWidget.userSet).
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsWidget;

public interface TaggedWidget {
	String getTag();

	CsWidget getWidget();

	CsWidget getComponent();

	void refresh();

	/** The label shown with the widget. */
	String getLabelText();

	/** The value the widget shows. */
	String getValueText();
}
