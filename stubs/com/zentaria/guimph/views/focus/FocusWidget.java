// Plain stand-in for the host program's type FocusWidget: the button that activates a selection; keeps its text,
// toggle state and action; userSet is the user's press of the button, which triggers the action.
package com.zentaria.guimph.views.focus;

import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;

public class FocusWidget extends CsWidget {
	private final CsPushButton button;
	private boolean toggle;
	private String text;
	private CsAction action;

	public FocusWidget(String tag) {
		super(tag);
		button = new CsPushButton(tag + "_button", "");
	}

	public CsPushButton getButton() {
		return button;
	}

	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAction(CsAction action) {
		this.action = action;
	}

	@Override
	public void userSet(String value) {
		if (isEnabled() && action != null) action.triggerAction();
	}
}
