// Plain stand-in for the host program's type MouseHandler: a canvas mouse handler with its tag.
// The obfuscated members the plug-in calls are declared as they stand.
package com.zentaria.widgets;

public class MouseHandler {
	private final String tag;

	public MouseHandler(String tag, boolean unused) { this.tag = tag; }

	protected void a(CsCursor cursor) {}
	protected void w() {}
	protected void v() {}
	protected void x() {}
	protected double l() { return 0; }
	protected double m() { return 0; }
}
