// Plain stand-in for the host program's type NODE_EVENT_TYPES: the kinds of list events, and NAMED for named events.
package com.zentaria.model.data.events;

public enum NODE_EVENT_TYPES {
	ANYCHILD, REMOVECHILD, NAMED
}
