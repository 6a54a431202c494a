// Plain stand-in for the host program's type CsWidgetEvent: an event of a widget, which is its
// source.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsWidgetEvent {
	private final CsWidget widget;

	public CsWidgetEvent(CsWidget widget) { this.widget = widget; }

	public CsWidget getWidget() { return widget; }
	public CsWidget getSource() { return widget; }
	public CsWidget getSourceWidget() { return widget; }
}
