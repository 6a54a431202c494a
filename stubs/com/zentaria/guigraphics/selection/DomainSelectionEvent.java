// Plain stand-in for the host program's type DomainSelectionEvent.
package com.zentaria.guigraphics.selection;

public class DomainSelectionEvent extends SelectionChangeEvent {

	public DomainSelectionEvent(Object source, int domainId) {
		super(source, domainId);
	}
}
