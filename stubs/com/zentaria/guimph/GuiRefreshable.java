// Plain stand-in for the host program's type GuiRefreshable: something the desktop can refresh.
package com.zentaria.guimph;

public interface GuiRefreshable {
	void refresh();

	default void updateActions() {
		refresh();
	}
}
