// Plain stand-in for the host program's type GuiContext: gives access to a desktop window.
package com.zentaria.guimph;

public class GuiContext {
	private final MphDesktopWindow window;

	public GuiContext(MphDesktopWindow window) {
		this.window = window;
	}
}
