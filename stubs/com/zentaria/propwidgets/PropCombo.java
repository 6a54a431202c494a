// Plain stand-in for the host program's type PropCombo: a choice among a property's allowed values; a shown or
// changed value refreshes its items (updateItems) and a typed one, if offered, goes to valueChanged. It keeps the items
// set with setAllowedValues and the value shown.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyCheck;
import com.zentaria.nativeutil.properties.PropertyValue;

public class PropCombo extends PropertyWidget {
	public PropCombo(String tag) {
		super(tag);
	}

	@Override
	protected void updateWidget() {
		if (getProperty() != null) updateItems(getProperty().getValue(), getProperty().getCheck());
	}

	protected void updateItems(PropertyValue value, PropertyCheck check) {
	}

	private String[] items = new String[0];
	private String[] descriptions = new String[0];
	private String shown;

	/** The value shown: the one the items were last set with, else the property's. */
	@Override
	public String getValueText() {
		return shown != null ? shown : super.getValueText();
	}

	/** The user chooses a value the list offers: one of its items, else of its property's allowed values; another is not taken. */
	@Override
	public void userSet(String value) {
		String[] offered = items.length > 0 || getProperty() == null ? items : getProperty().getCheck().getAllowedValues();
		if (java.util.Arrays.asList(offered).contains(value)) super.userSet(value);
	}

	/** The items (allowed values with their descriptions) and the value shown. */
	public void setAllowedValues(String[] values, String[] descriptions, String value) {
		this.items = values;
		this.descriptions = descriptions;
		this.shown = value;
	}
}
