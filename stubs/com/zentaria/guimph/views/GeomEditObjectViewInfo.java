// Plain stand-in for the host program's type GeomEditObjectViewInfo: the settings view of an edit object feature.
package com.zentaria.guimph.views;

public class GeomEditObjectViewInfo {
	/** A group of that view that handles the edit object's selections. */
	public interface SelectionInfo {
	}
}
