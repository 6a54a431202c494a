// Plain stand-in for the host program's type ObjectSelectionEvent.
package com.zentaria.guigraphics.selection;

public class ObjectSelectionEvent extends SelectionChangeEvent {

	public ObjectSelectionEvent(Object source, int domainId) {
		super(source, domainId);
	}
}
