// Plain stand-in for the host program's type CsClipBoard: the one clipboard and what was copied to
// it.
package com.zentaria.widgets;

public class CsClipBoard {
	private static final CsClipBoard INSTANCE = new CsClipBoard();
	private Object contents;

	public static CsClipBoard getInstance() { return INSTANCE; }

	public Object getContents() { return contents; }
}
