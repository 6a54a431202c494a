// Plain stand-in for the host program's type CsToolbarGroup: a group of toolbar items, shown compact or
// as a drop-down.
package com.zentaria.guigraphics.views;

public class CsToolbarGroup {

	public enum CompactType {
		COMPACT, DROPDOWN
	}
}
