// Plain stand-in for the host program's type PropUnitLabel: the unit of a property (or of its element i), from its
// check.
package com.zentaria.propwidgets;

public class PropUnitLabel extends PropertyWidget {
	public PropUnitLabel(String tag, int index, String[] units) {
		super(tag + "_unit" + index, tag);
	}

	public PropUnitLabel(String tag, String[] units) {
		super(tag + "_unit", tag);
	}

	@Override
	public String getValueText() {
		return getProperty() == null || getProperty().getCheck().getUnit() == null ? "" : getProperty().getCheck().getUnit();
	}

	@Override
	public void userSet(String value) {
	}
}
