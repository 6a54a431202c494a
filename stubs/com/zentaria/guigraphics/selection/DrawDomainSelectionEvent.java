// Plain stand-in for the host program's type DrawDomainSelectionEvent: the entity selection in the
// canvas changed.
package com.zentaria.guigraphics.selection;

public class DrawDomainSelectionEvent extends DomainSelectionEvent {

	public DrawDomainSelectionEvent(Object source, int domainId) {
		super(source, domainId);
	}
}
