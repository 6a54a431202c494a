// Plain stand-in for the host program's interface SelectionChangeListener: told when a selection
// changed (a domain of a selection model, or the canvas's objects or entities), then once the change
// was handled.
package com.zentaria.guigraphics.selection;

public interface SelectionChangeListener {

	default void domainSelectionChanged(SelectionChangeEvent event) {
	}

	default void drawObjectSelectionChanged(ObjectSelectionEvent event) {
	}

	default void drawDomainSelectionChanged(DomainSelectionEvent event) {
	}

	default void postSelectionChangedHandled() {
	}
}
