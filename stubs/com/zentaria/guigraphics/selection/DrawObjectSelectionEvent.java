// Plain stand-in for the host program's type DrawObjectSelectionEvent: the object selection in the
// canvas changed.
package com.zentaria.guigraphics.selection;

public class DrawObjectSelectionEvent extends ObjectSelectionEvent {

	public DrawObjectSelectionEvent(Object source, int domainId) {
		super(source, domainId);
	}
}
