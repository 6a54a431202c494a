// Plain stand-in for the host program's type CsTriggerEvent: a button was pressed.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsTriggerEvent extends CsWidgetEvent {
	public CsTriggerEvent(CsWidget widget) { super(widget); }
}
