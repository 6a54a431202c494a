// Plain stand-in for the host program's type CsTableSelectionEvent: the rows selected in a table
// changed.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsWidget;

public class CsTableSelectionEvent extends CsWidgetEvent {
	private final CsTableSelection selection;

	public CsTableSelectionEvent(CsWidget table, CsTableSelection selection) { super(table); this.selection = selection; }

	public CsTableSelection getSelection() { return selection; }
}
