// Plain stand-in for the host program's type GuiEvent (desktop form): a user interface event as
// the desktop's listeners of this form see it, read from the event the window fired.
package com.zentaria.guimph.events;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.model.edit.util.GuiInfo;

public class GuiEvent {
	public enum Type {
		GUIVIEWCHANGED, DRAWSELECTIONDIMENSIONCHANGED, GEOMSELECTIONDIMENSIONCHANGED, ADDEDITOBJECT, CLEAREDITOBJECT
	}

	private final Type type;
	private final com.zentaria.guigraphics.events.GuiEvent event;

	public GuiEvent(Type type, com.zentaria.guigraphics.events.GuiEvent event) {
		this.type = type;
		this.event = event;
	}

	public Type getType() {
		return type;
	}

	public GuiInfo.GuiViewType getGuiView() {
		return event.getGuiView();
	}

	public int getSelectionDimension() {
		SelectionLevel level = event.getSelectionDimension();
		return level == null ? -1 : level.getDim();
	}
}
