// Plain stand-in for the host program's interface IGuiEventListener: told of each user interface event.
package com.zentaria.guigraphics.events;

public interface IGuiEventListener {

	void handleGuiEvent(GuiEvent event);
}
