// Plain stand-in for the host program's type ICsSelectionListener: told when the user changes a
// widget's value or selection.
package com.zentaria.widgets.events;

public interface ICsSelectionListener {
	void selectionChanged(CsSelectionEvent event);
}
