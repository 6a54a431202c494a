// Plain stand-in for the host program's type PrimitiveModelEntity: a node of the model tree with its tag and
// container, and the event handlers registered on it, to which it delivers its events.
package com.zentaria.model.dbimodel;

import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PrimitiveModelEntity {
	/** One registered handler: its tag, the kind of event, the attribute, list-event type or named event, and property names. */
	private record Handler(IEventHandler handler, String tag, NodeEvent.Kind kind, Object what, List<String> names) {
	}

	protected String tag;
	protected PrimitiveModelEntity container;
	private final List<Handler> handlers = new ArrayList<>();

	public PrimitiveModelEntity(String tag, PrimitiveModelEntity container) {
		this.tag = tag;
		this.container = container;
	}

	public String tag() {
		return tag;
	}

	public String getTag() {
		return tag();
	}

	public PrimitiveModelEntity getContainer() {
		return container;
	}

	/** The model this node belongs to, or null once it left the tree. */
	public Model getModel() {
		PrimitiveModelEntity e = this;
		while (e != null && !(e instanceof Model)) e = e.container;
		return (Model) e;
	}

	public boolean isInModel() {
		return getModel() != null;
	}

	/**
	 * Registers a handler: {@code what} is the attribute name (ATTRIBUTE), the list-event type (LIST) or the named
	 * event (NAMED, CHILDREN_NAMED); {@code names} the property names (PROPERTY; none means every property).
	 */
	public void addEventHandler(IEventHandler handler, String tag, NodeEvent.Kind kind, Object what, String... names) {
		handlers.add(new Handler(handler, tag, kind, what, names == null ? List.of() : Arrays.asList(names)));
	}

	public void removeEventHandler(IEventHandler handler, String tag, NodeEvent.Kind kind, Object what) {
		handlers.removeIf(h -> h.handler == handler && Objects.equals(h.tag, tag) && h.kind == kind && (what == null || Objects.equals(h.what, what)));
	}

	private void deliver(NodeEvent.Kind kind, Object what, String name, Object object, Object list, NODE_EVENT_TYPES type,
			NAMED_EVENT named, Object newValue) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (h.kind != kind) continue;
			boolean match = switch (kind) {
				case ATTRIBUTE -> Objects.equals(h.what, name);
				case PROPERTY -> h.names.isEmpty() || h.names.contains(name);
				case LIST -> h.what == NODE_EVENT_TYPES.ANYCHILD || h.what == type;
				case NAMED, CHILDREN_NAMED -> h.what == what;
				case SELECTION -> true;
			};
			if (match) h.handler.handleEvent(new NodeEvent(h.tag, kind, object, list, type, named, name, newValue));
		}
	}

	/** Tells the handlers of attribute {@code name} that it changed. */
	protected void fireAttribute(String name, Object newValue) {
		deliver(NodeEvent.Kind.ATTRIBUTE, null, name, this, null, null, null, newValue);
	}

	/** Tells the property handlers that property {@code name} changed, and the container's list handlers. */
	protected void fireProperty(String name, Object newValue) {
		deliver(NodeEvent.Kind.PROPERTY, null, name, this, null, null, null, newValue);
		if (container instanceof ModelEntityList) container.fireList(NODE_EVENT_TYPES.ANYCHILD, this);
	}

	/** Tells the handlers of this list that {@code child} was added (ANYCHILD), removed (REMOVECHILD) or changed. */
	protected void fireList(NODE_EVENT_TYPES type, PrimitiveModelEntity child) {
		deliver(NodeEvent.Kind.LIST, null, null, child, this, type, null, null);
	}

	/**
	 * Tells the handlers of {@code named} that it happened to {@code object} (this entity, or a child it concerns),
	 * and those registered for it on the children of the container list.
	 */
	protected void fireNamed(NAMED_EVENT named, PrimitiveModelEntity object) {
		deliver(NodeEvent.Kind.NAMED, named, null, object, null, NODE_EVENT_TYPES.NAMED, named, null);
		if (container != null && object == this) container.deliver(NodeEvent.Kind.CHILDREN_NAMED, named, null, this, container, NODE_EVENT_TYPES.NAMED, named, null);
	}

	/** Tells the selection handlers that this selection changed. */
	protected void fireSelection() {
		deliver(NodeEvent.Kind.SELECTION, null, null, this, null, null, null, null);
	}
}
