// Plain stand-in for the host program's type GuiEventManager: the user interface's event listeners;
// each event goes to every listener registered, in order, or waits while events are queued. It keeps the
// selection model of the edit object the canvas shows, from its adding until it is cleared.
package com.zentaria.guigraphics.events;

import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.nativeutil.data.RenderDraw;

import java.util.ArrayList;
import java.util.List;

public class GuiEventManager {

	private final List<IGuiEventListener> listeners = new ArrayList<IGuiEventListener>();
	private List<GuiEvent> queue;
	private SelectionModel editObjectModel;

	public synchronized void addListener(IGuiEventListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(IGuiEventListener listener) {
		listeners.remove(listener);
	}

	public void fireEvent(GuiEvent event) {
		List<IGuiEventListener> l;
		synchronized (this) {
			if (queue != null) {
				queue.add(event);
				return;
			}
			l = new ArrayList<IGuiEventListener>(listeners);
		}
		for (IGuiEventListener listener : l) {
			listener.handleGuiEvent(event);
		}
	}

	public void fireAddEditObject(RenderDraw drawData, SelectionModel selectionModel) {
		editObjectModel = selectionModel;
		fireEvent(new GuiEvent(GuiEvent.Type.ADDEDITOBJECT, null, null));
	}

	public void fireClearEditObject() {
		editObjectModel = null;
		fireEvent(new GuiEvent(GuiEvent.Type.CLEAREDITOBJECT, null, null));
	}

	/** The selection model of the edit object the canvas shows; null when none. */
	public SelectionModel getEditObjectSelectionModel() {
		return editObjectModel;
	}

	/** Without a renderer there is nothing to render. */
	public void fireRenderIfDirty() {
	}

	/** Holds the events fired from now on until sendQueuedEvents. */
	public synchronized void queueEvents() {
		if (queue == null) {
			queue = new ArrayList<GuiEvent>();
		}
	}

	public void sendQueuedEvents() {
		List<GuiEvent> q;
		synchronized (this) {
			q = queue;
			queue = null;
		}
		if (q != null) {
			q.forEach(this::fireEvent);
		}
	}
}
