// Plain stand-in for the host program's type PropCombo: a choice among a property's allowed values; a shown or
// changed value refreshes its items (updateItems) and a typed one goes to valueChanged.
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
}
