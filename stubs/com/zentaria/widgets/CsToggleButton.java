// Plain stand-in for the host program's type CsToggleButton: a button that stays pressed; userSet
// ("on"/"true" or "off"/"false") presses or releases it and tells the trigger listeners.
package com.zentaria.widgets;

public class CsToggleButton extends CsPushButton {
	private boolean selected;

	public CsToggleButton(String tag, String text) { super(tag, text); }

	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }

	@Override
	public void userSet(String value) {
		if (!isEnabled()) return;
		setSelected(value.equals("on") || value.equals("true"));
		super.userSet(value);
	}
}
