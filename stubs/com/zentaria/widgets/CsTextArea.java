// Plain stand-in for the host program's type CsTextArea: a text area with its text.
package com.zentaria.widgets;

public class CsTextArea extends CsWidget {
	public enum Size {
		SMALL;
		// Size in pixels: no layout is done.
		public int getValue() { return 0; }
	}

	private String text;

	public CsTextArea(String tag, int width, int height, String text) { super(tag); this.text = text; }

	public void setText(String text) { this.text = text; }
	public String getText() { return text; }
	public void setLineWrap(boolean wrap) {}
	public void setScrollbars(boolean horizontal, boolean vertical) {}
}
