// Plain stand-in for the host program's type NAMED_EVENT: the named model events.
package com.zentaria.model.data.events;

public enum NAMED_EVENT {
	ADDCHILD_INITIALIZED, RENAME, MESHNATIIVE_TOUCHED, MESHNATIIVECURRENT_TOUCHED
}
