// Plain stand-in for the host program's type GuiModel: the desktop window's user interface model
// (current geometry, mesh and node, view, selection level), which is also the GUI model info of
// its main axis.
package com.zentaria.guimph.guimodel;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.events.GuiEventManager;

public class GuiModel extends GuiModelInfo {
	public GuiModel(GuiEventManager events) {
		super(events);
	}
}
