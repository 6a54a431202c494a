// Plain stand-in for the host program's type PropToggleButton: a toggle for element index of an array property
// (icons are file names, not loaded).
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsIcon;

public class PropToggleButton extends PropertyWidget {
	public PropToggleButton(String tag, CsIcon icon, CsIcon selectedIcon, int index) {
		super(tag + "_" + index, tag);
		setElement(-1, index);
	}

	public void setElementIndex(int index) {
		setElement(-1, index);
	}
}
