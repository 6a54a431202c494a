// Plain stand-in for the host program's type PropElementWidget: a widget for element index of an array property.
package com.zentaria.propwidgets;

public class PropElementWidget extends PropertyWidget {
	public PropElementWidget(String tag, int index, String[] options) {
		super(tag + "_element" + index, tag);
		setElement(-1, index);
	}
}
