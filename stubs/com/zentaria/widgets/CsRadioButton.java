// Plain stand-in for the host program's type CsRadioButton: one choice of a radio button panel, with
// its value, text and selection, and a widget linked to it.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import java.util.ArrayList;
import java.util.List;

public class CsRadioButton extends CsWidget {
	private final String text;
	private boolean selected;
	private CsWidget linked;
	private final List<ICsTriggerListener> listeners = new ArrayList<>();

	public CsRadioButton(String value, String text) { super(value); this.text = text; }

	public String getText() { return text; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public void linkWidget(CsWidget widget, boolean unused) { linked = widget; }
	public void addListener(ICsTriggerListener l) { listeners.add(l); }

	// Tells the listeners that the user chose this button.
	void fire() { for (ICsTriggerListener l : new ArrayList<>(listeners)) l.triggerActivated(new CsTriggerEvent(this)); }
}
