// Plain stand-in for the host program's type IGuiEventListener (desktop form): a listener that the
// window's event manager takes; it is told of the events whose type its form names.
package com.zentaria.guimph.events;

public interface IGuiEventListener extends com.zentaria.guigraphics.events.IGuiEventListener {
	void handleGuiEvent(GuiEvent event);

	@Override
	default void handleGuiEvent(com.zentaria.guigraphics.events.GuiEvent event) {
		for (GuiEvent.Type type : GuiEvent.Type.values()) {
			if (type.name().equals(event.getType().name())) {
				handleGuiEvent(new GuiEvent(type, event));
			}
		}
	}
}
