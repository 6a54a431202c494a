// Plain stand-in for the host program's type SelectionChangeEvent: the selection of one domain (an
// entity dimension, or -1 for objects) changed.
package com.zentaria.guigraphics.selection;

public class SelectionChangeEvent {

	private final Object source;
	private final int domainId;

	public SelectionChangeEvent(Object source, int domainId) {
		this.source = source;
		this.domainId = domainId;
	}

	public int getDomainId() {
		return domainId;
	}
}
