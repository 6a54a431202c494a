// Plain stand-in for the host program's type PropRadioButtons: a choice among a property's allowed values as
// radio buttons (a subclass's getWidget makes the button panel); the value of the button the user chooses is the
// edit, and the stored value chooses the button when the widget is refreshed.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsRadioButtonPanel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class PropRadioButtons extends PropertyWidget implements ICsTriggerListener {
	protected CsRadioButtonPanel radioPanel;
	protected boolean canModifyModel;

	public PropRadioButtons(String tag, boolean canModifyModel) {
		super(tag);
		this.canModifyModel = canModifyModel;
	}

	@Override
	public CsWidget getWidget() {
		return radioPanel != null ? radioPanel : this;
	}

	/** The stored value chooses its button and goes to valueChanged, as a chosen one does. */
	@Override
	protected void updateWidget() {
		String value = getProperty() == null ? "" : getProperty().getString();
		if (value.isEmpty()) return;
		if (radioPanel != null) radioPanel.setSelectedValue(value);
		valueChanged(value);
	}

	/** The value of a button (its property's allowed values) is taken; another is not. */
	@Override
	public void userSet(String value) {
		if (getProperty() == null || java.util.Arrays.asList(getProperty().getCheck().getAllowedValues()).contains(value)) super.userSet(value);
	}

	/** The user chose a radio button: its value is the edit. */
	public void triggerActivated(CsTriggerEvent event) {
		userSet(event.getWidget().getTag());
	}
}
