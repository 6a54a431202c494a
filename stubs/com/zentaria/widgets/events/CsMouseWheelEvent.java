// Plain stand-in for the host program's type CsMouseWheelEvent: a mouse wheel turn on a widget.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsMouseWheelEvent extends CsMouseEvent {
	public CsMouseWheelEvent(CsWidget widget) { super(widget); }
}
