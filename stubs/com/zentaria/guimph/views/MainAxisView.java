// Plain stand-in for the host program's type MainAxisView: a main graphics view and its view actions (the
// stand-in draws nothing).
package com.zentaria.guimph.views;

public class MainAxisView {
	/** The view's actions; obfuscated names are kept as the plug-in uses them. */
	public static class AxisViewActions {
		public void a(Object action, boolean selected) {
		}
	}

	private final AxisViewActions actions = new AxisViewActions();

	public AxisViewActions getAxisViewActions() {
		return actions;
	}
}
