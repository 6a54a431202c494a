// Plain stand-in for the host program's type CsKeyAdapter: a key listener that ignores every key
// unless a subclass says otherwise.
package com.zentaria.widgets.events;

public class CsKeyAdapter {
	public void keyPressed(CsKeyEvent e) {}
	public int[] getKeyStrokesToListenTo() { return new int[0]; }
}
