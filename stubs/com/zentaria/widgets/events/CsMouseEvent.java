// Plain stand-in for the host program's type CsMouseEvent: a mouse event on a widget.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsMouseEvent extends CsWidgetEvent {
	public CsMouseEvent(CsWidget widget) { super(widget); }
}
