// Plain stand-in for the host program's type MetaModelUtil: how long and for what an event handler is registered.
package com.zentaria.model.util;

public class MetaModelUtil {
	public enum META_EVENT_INFO {
		READ_PERMANENT, MODIFY_PERMANENT
	}
}
