// Plain stand-in for the host program's type ICsMouseListener: told of the mouse events it
// listens to.
package com.zentaria.widgets.events;

public interface ICsMouseListener {
	enum EventTypes { CLICKED }

	void mousePressed(CsMouseEvent e);
	void mouseReleased(CsMouseEvent e);
	void mouseClicked(CsMouseEvent e);
	void mouseDoubleClicked(CsMouseEvent e);
	void mouseMoved(CsMouseEvent e);
	void mouseWheelMoved(CsMouseWheelEvent e);
	void mouseEnter(CsMouseEvent e);
	void mouseExit(CsMouseEvent e);
	EventTypes[] getMouseEventsToListenTo();
}
