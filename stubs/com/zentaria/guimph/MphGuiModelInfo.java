// Plain stand-in for the host program's type MphGuiModelInfo: the GUI model info of the desktop
// window's axis, the window's GUI model itself.
package com.zentaria.guimph;

import com.zentaria.guigraphics.events.GuiEventManager;
import com.zentaria.guimph.guimodel.GuiModel;

public class MphGuiModelInfo extends GuiModel {
	public MphGuiModelInfo(GuiEventManager events) {
		super(events);
	}
}
