// Plain stand-in for the host program's type PropTextField: a text field for element index of an array property,
// or (row, col) of a matrix one; the element can be moved or unbound (-1).
package com.zentaria.propwidgets;

import com.zentaria.util.classes.MessageText;

public class PropTextField extends PropertyWidget {
	private MessageText toolTip;

	public PropTextField(String tag, int index) {
		super(tag + "_" + index, tag);
		setElement(-1, index);
	}

	public PropTextField(String tag, int row, int col) {
		super(tag + "_" + row + "_" + col, tag);
		setElement(row, col);
	}

	public void setElementIndex(int index) {
		setElement(-1, index);
	}

	public void setElementPosition(int row, int col) {
		setElement(row, col);
	}

	public void setToolTip(MessageText toolTip) {
		this.toolTip = toolTip;
	}
}
