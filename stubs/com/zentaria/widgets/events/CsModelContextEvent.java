// Plain stand-in for the host program's type CsModelContextEvent: the model context (the current
// node and the selected objects) changed; it carries the objects now in context.
package com.zentaria.widgets.events;

import java.util.List;

public class CsModelContextEvent {
	private final Object source;
	private final List<Object> objects;

	public CsModelContextEvent(Object source, List<Object> objects) { this.source = source; this.objects = objects; }

	public List<Object> getObjects() { return objects; }
	public List<Object> getContextObjects() { return objects; }
}
