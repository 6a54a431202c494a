// Plain stand-in for the host program's type RenderDataEventManager: passes rendering events to its listeners
// (there is no renderer).
package com.zentaria.model.util;

import com.zentaria.nativeutil.data.RenderDataEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RenderDataEventManager {
	private final List<Consumer<RenderDataEvent>> listeners = new ArrayList<>();

	public void addListener(Consumer<RenderDataEvent> listener) {
		listeners.add(listener);
	}

	public void fireRenderingEvent(RenderDataEvent event) {
		for (Consumer<RenderDataEvent> l : new ArrayList<>(listeners))
			l.accept(event);
	}
}
