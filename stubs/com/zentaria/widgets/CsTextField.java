// Plain stand-in for the host program's type CsTextField: a text field with its text; userSet types
// the text.
package com.zentaria.widgets;

public class CsTextField extends CsWidget {
	public enum Width {
		LARGE;
		// Width in pixels: no layout is done.
		public int getValue() { return 0; }
	}

	private String text;

	public CsTextField(String tag) { super(tag); }

	public void setText(String text) { this.text = text; }

	@Override
	public void userSet(String value) { setText(value); }
}
