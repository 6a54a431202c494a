// Plain stand-in for the host program's type NODE_EVENT_TYPES: the kinds of list events.
package com.zentaria.model.data.events;

public enum NODE_EVENT_TYPES {
	ANYCHILD, REMOVECHILD
}
