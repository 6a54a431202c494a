// Plain stand-in for the host program's model context of a desktop window: the node in context
// (the one selected in the model tree, or the one an action put in context) and the selected
// objects (several nodes selected in the tree); each change is told to the listeners. It holds the
// node put in context with focus until the context next changes without.
package com.zentaria.guimph;

import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

import java.util.ArrayList;
import java.util.List;

public class MphModelContext implements ICsModelContext {
	private final List<ICsModelContextListener> listeners = new ArrayList<>();
	private final List<Object> selection = new ArrayList<>();
	private Object context;
	private Object focus;

	@Override
	public void addContextListener(ICsModelContextListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeContextListener(ICsModelContextListener listener) {
		listeners.remove(listener);
	}

	public Object getContext() {
		return context;
	}

	public List<Object> getSelection() {
		return selection;
	}

	public void setContext(Object context) {
		setSelection(context == null ? new ArrayList<>() : List.of(context));
	}

	/** Selects several nodes of the model tree; the first is the context. */
	public void setSelection(List<?> nodes) {
		this.context = nodes.isEmpty() ? null : nodes.get(0);
		focus = null;
		selection.clear();
		selection.addAll(nodes);
		CsModelContextEvent event = new CsModelContextEvent(this, new ArrayList<>(selection));
		for (ICsModelContextListener listener : new ArrayList<>(listeners)) {
			listener.modelContextChanged(event);
		}
	}

	public void setContextAndSetFocus(Object context) {
		setContext(context);
		focus = context;
	}

	public Object getFocus() {
		return focus;
	}
}
