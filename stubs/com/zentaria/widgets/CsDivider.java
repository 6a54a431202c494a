// Plain stand-in for the host program's type CsDivider: a titled divider line.
package com.zentaria.widgets;

public class CsDivider extends CsWidget {
	public CsDivider(String title) { this(null, title); }
	public CsDivider(String tag, String title) { super(tag); setLabel(title); }
}
