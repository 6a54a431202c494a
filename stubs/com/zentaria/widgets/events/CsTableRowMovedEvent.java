// Plain stand-in for the host program's type CsTableRowMovedEvent: a table row was moved.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsTableRowMovedEvent extends CsWidgetEvent {
	public CsTableRowMovedEvent(CsWidget table) { super(table); }
}
