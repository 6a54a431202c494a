// Plain stand-in for the host program's type IEventHandler: receives the model events it was registered for.
package com.zentaria.model.data.events;

import com.zentaria.model.dbimodel.PrimitiveModelEntity;

public interface IEventHandler {
	void handleEvent(NodeEvent event);

	/** The model entity that owns this handler, if any. */
	default PrimitiveModelEntity getOwner() {
		return null;
	}
}
