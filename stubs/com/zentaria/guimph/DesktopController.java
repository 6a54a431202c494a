// Plain stand-in for the host program's type DesktopController: gives access to a desktop window.
package com.zentaria.guimph;

public class DesktopController {
	private final MphDesktopWindow window;

	public DesktopController(MphDesktopWindow window) {
		this.window = window;
	}
}
