// Plain stand-in for the host program's type CsIcon: an icon named by its file; no image is loaded.
package com.zentaria.widgets;

public class CsIcon {
	private final String name;

	public CsIcon(String name) { this.name = name; }

	public String getName() { return name; }

	@Override
	public String toString() { return name; }
}
