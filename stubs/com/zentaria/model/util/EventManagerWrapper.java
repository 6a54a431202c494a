// Plain stand-in for the host program's type EventManagerWrapper: registers and removes event handlers on model
// entities (attribute, property, list, named, children's named and selection events); the entity keeps them and
// delivers its events to them.
package com.zentaria.model.util;

import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent.Kind;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;

public class EventManagerWrapper {
	public EventManagerWrapper(Object modelObject) {
	}

	public void addAttributeQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, String attribute, MetaModelUtil.META_EVENT_INFO info) {
		e.addEventHandler(h, tag, Kind.ATTRIBUTE, attribute);
	}

	public void removeAttributeQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, String attribute, MetaModelUtil.META_EVENT_INFO info) {
		e.removeEventHandler(h, tag, Kind.ATTRIBUTE, attribute);
	}

	/** No property names: every property of the entity. */
	public void addPropertyQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, MetaModelUtil.META_EVENT_INFO info, String... names) {
		e.addEventHandler(h, tag, Kind.PROPERTY, null, names);
	}

	public void removePropertyQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, MetaModelUtil.META_EVENT_INFO info, String... names) {
		e.removeEventHandler(h, tag, Kind.PROPERTY, null);
	}

	public void addListEventHandler(PrimitiveModelEntity list, String tag, IEventHandler h, NODE_EVENT_TYPES type, MetaModelUtil.META_EVENT_INFO info) {
		list.addEventHandler(h, tag, Kind.LIST, type);
	}

	public void removeListEventHandler(PrimitiveModelEntity list, String tag, IEventHandler h, NODE_EVENT_TYPES type, MetaModelUtil.META_EVENT_INFO info) {
		list.removeEventHandler(h, tag, Kind.LIST, type);
	}

	public void addListQueuedEventHandler(PrimitiveModelEntity list, String tag, IEventHandler h, NODE_EVENT_TYPES type, MetaModelUtil.META_EVENT_INFO info) {
		addListEventHandler(list, tag, h, type, info);
	}

	public void removeListQueuedEventHandler(PrimitiveModelEntity list, String tag, IEventHandler h, NODE_EVENT_TYPES type, MetaModelUtil.META_EVENT_INFO info) {
		removeListEventHandler(list, tag, h, type, info);
	}

	public void addNamedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, NAMED_EVENT event, MetaModelUtil.META_EVENT_INFO info, String... names) {
		e.addEventHandler(h, tag, Kind.NAMED, event);
	}

	public void removeNamedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, NAMED_EVENT event, MetaModelUtil.META_EVENT_INFO info, String... names) {
		e.removeEventHandler(h, tag, Kind.NAMED, event);
	}

	public void addNamedQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, NAMED_EVENT event, MetaModelUtil.META_EVENT_INFO info, String... names) {
		addNamedEventHandler(e, tag, h, event, info);
	}

	public void removeNamedQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, NAMED_EVENT event, MetaModelUtil.META_EVENT_INFO info, String... names) {
		removeNamedEventHandler(e, tag, h, event, info);
	}

	/** The named event of any child of the list. */
	public void addAllChildrenNamedQueuedEventHandler(PrimitiveModelEntity list, String tag, IEventHandler h, NAMED_EVENT event, MetaModelUtil.META_EVENT_INFO info) {
		list.addEventHandler(h, tag, Kind.CHILDREN_NAMED, event);
	}

	public void removeAllChildrenNamedQueuedEventHandler(PrimitiveModelEntity list, String tag, IEventHandler h, NAMED_EVENT event, MetaModelUtil.META_EVENT_INFO info) {
		list.removeEventHandler(h, tag, Kind.CHILDREN_NAMED, event);
	}

	public void addSelectionQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, MetaModelUtil.META_EVENT_INFO info) {
		e.addEventHandler(h, tag, Kind.SELECTION, null);
	}

	public void removeSelectionQueuedEventHandler(PrimitiveModelEntity e, String tag, IEventHandler h, MetaModelUtil.META_EVENT_INFO info) {
		e.removeEventHandler(h, tag, Kind.SELECTION, null);
	}
}
