// Plain stand-in for the host program's type EventWrapper: reads one delivered model event.
package com.zentaria.model.util;

import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;

public class EventWrapper {
	private final NodeEvent event;

	public EventWrapper(NodeEvent event) {
		this.event = event;
	}

	/** The tag the handler was registered under. */
	public String getTag() {
		return event.getTag();
	}

	/** The model entity the event happened on. */
	public PrimitiveModelEntity getObject() {
		return (PrimitiveModelEntity) event.getObject();
	}

	public Object getList() {
		return event.getList();
	}

	public NODE_EVENT_TYPES getEventType() {
		return event.getEventType();
	}

	public NAMED_EVENT getNamedEvent() {
		return event.getNamedEvent();
	}

	public String getAttributeName() {
		return event.getAttributeName();
	}

	public String getPropName() {
		return event.getPropName();
	}

	public Object getNewValue() {
		return event.getNewValue();
	}

	public boolean isPropertyEvent() {
		return event.isPropertyEvent();
	}
}
