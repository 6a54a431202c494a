// Plain stand-in for the host program's type CsSelectionEvent: the value or selection of a widget
// was changed by the user.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsSelectionEvent extends CsWidgetEvent {
	public CsSelectionEvent(CsWidget widget) { super(widget); }
}
