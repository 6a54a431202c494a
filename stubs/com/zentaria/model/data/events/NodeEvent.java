// Plain stand-in for the host program's type NodeEvent: one model event as delivered to one handler: the tag the
// handler was registered under, the kind, the entity it happened on and what changed.
package com.zentaria.model.data.events;

public class NodeEvent {
	/** What a handler registers for: an attribute, properties, a list's children, a named event, a named event of any child, a selection. */
	public enum Kind { ATTRIBUTE, PROPERTY, LIST, NAMED, CHILDREN_NAMED, SELECTION }

	private final String tag;
	private final Kind kind;
	private final Object object;
	private final Object list;
	private final NODE_EVENT_TYPES eventType;
	private final NAMED_EVENT namedEvent;
	private final String name;
	private final Object newValue;

	/** {@code name} is the attribute or property name; {@code list} the list of a list event. */
	public NodeEvent(String tag, Kind kind, Object object, Object list, NODE_EVENT_TYPES eventType, NAMED_EVENT namedEvent,
			String name, Object newValue) {
		this.tag = tag;
		this.kind = kind;
		this.object = object;
		this.list = list;
		this.eventType = eventType;
		this.namedEvent = namedEvent;
		this.name = name;
		this.newValue = newValue;
	}

	public String getTag() {
		return tag;
	}

	public Object getObject() {
		return object;
	}

	public Object getList() {
		return list;
	}

	public NODE_EVENT_TYPES getEventType() {
		return eventType;
	}

	public NAMED_EVENT getNamedEvent() {
		return namedEvent;
	}

	public String getAttributeName() {
		return kind == Kind.ATTRIBUTE ? name : null;
	}

	public String getPropName() {
		return kind == Kind.PROPERTY ? name : null;
	}

	public Object getNewValue() {
		return newValue;
	}

	public boolean isListEvent() {
		return kind == Kind.LIST;
	}

	public boolean isPropertyEvent() {
		return kind == Kind.PROPERTY;
	}
}
