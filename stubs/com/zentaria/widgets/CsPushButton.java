// Plain stand-in for the host program's type CsPushButton: a button with its text; userSet is the
// user's press, which tells the trigger listeners.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import java.util.ArrayList;
import java.util.List;

public class CsPushButton extends CsWidget {
	private String text;
	private final List<ICsTriggerListener> listeners = new ArrayList<>();

	public CsPushButton(String tag, String text) { super(tag); this.text = text; }

	public void addTriggerListener(ICsTriggerListener l) { listeners.add(l); }
	public void removeTriggerListener(ICsTriggerListener l) { listeners.remove(l); }

	@Override
	public void userSet(String value) {
		if (isEnabled()) for (ICsTriggerListener l : new ArrayList<>(listeners)) l.triggerActivated(new CsTriggerEvent(this));
	}
}
