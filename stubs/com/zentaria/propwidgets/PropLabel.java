// Plain stand-in for the host program's type PropLabel: the label of a property, or of its element i; it shows
// the label text.
package com.zentaria.propwidgets;

public class PropLabel extends PropertyWidget {
	public PropLabel(String tag) {
		super(tag + "_label", tag);
	}

	public PropLabel(String tag, int index) {
		super(tag + "_label" + index, tag);
	}

	@Override
	public String getValueText() {
		return getLabelText();
	}

	@Override
	public void userSet(String value) {
	}
}
