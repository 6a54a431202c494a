// Plain stand-in for the host program's type CsActionContext: the kind and tag of the place an
// action manager serves.
package com.zentaria.widgets.actions;

public class CsActionContext {
	public enum Type { SECTION }

	public final Type type;
	public final String tag;

	public CsActionContext(Type type, String tag) { this.type = type; this.tag = tag; }
}
