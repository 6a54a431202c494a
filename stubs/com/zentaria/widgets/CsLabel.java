// Plain stand-in for the host program's type CsLabel: a label with its text or icon.
package com.zentaria.widgets;

public class CsLabel extends CsWidget {
	private String text;
	private CsIcon icon;

	public CsLabel(String text) { this(null, text); }
	public CsLabel(String text, boolean unused) { this(null, text); }
	public CsLabel(CsIcon icon) { this(null, null); this.icon = icon; }
	public CsLabel(String tag, String text) { super(tag); this.text = text; }

	public String getText() { return text; }
	public CsIcon getIcon() { return icon; }
	public void setText(String text) { this.text = text; }
	// Layout only: the text is not wrapped.
	public void setLineCount(int count) {}
}
