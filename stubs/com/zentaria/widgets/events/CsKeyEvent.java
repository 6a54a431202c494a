// Plain stand-in for the host program's type CsKeyEvent: a key pressed in a widget; a listener
// may consume it.
package com.zentaria.widgets.events;

public class CsKeyEvent {
	private int keyCode;
	private boolean consumed;

	public int getKeyCode() { return keyCode; }
	public void consume() { consumed = true; }
}
