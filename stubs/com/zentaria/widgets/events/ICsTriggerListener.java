// Plain stand-in for the host program's type ICsTriggerListener: told when a button is pressed.
package com.zentaria.widgets.events;

public interface ICsTriggerListener {
	void triggerActivated(CsTriggerEvent event);
}
