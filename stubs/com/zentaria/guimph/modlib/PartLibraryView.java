// Plain stand-in for the host program's type PartLibraryView: the part library view and its helper.
package com.zentaria.guimph.modlib;

public class PartLibraryView {
	private final PartLibraryViewHelper helper = new PartLibraryViewHelper();

	public PartLibraryViewHelper getLibraryHelper() {
		return helper;
	}
}
