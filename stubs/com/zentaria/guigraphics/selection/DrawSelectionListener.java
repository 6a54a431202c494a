// Plain stand-in for the host program's interface DrawSelectionListener: told when the canvas's object
// or entity selection changed, then once the change was handled.
package com.zentaria.guigraphics.selection;

public interface DrawSelectionListener {

	default void drawObjectSelectionChanged(DrawObjectSelectionEvent event) {
	}

	default void drawDomainSelectionChanged(DrawDomainSelectionEvent event) {
	}

	default void postSelectionChangedHandled() {
	}
}
