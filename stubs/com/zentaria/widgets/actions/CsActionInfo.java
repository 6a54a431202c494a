// Plain stand-in for the host program's type CsActionInfo: names an action by its tag, with a type
// (DEFAULT for a plain tag).
package com.zentaria.widgets.actions;

public class CsActionInfo {
	public enum Type { DEFAULT, OPERATION, ADD_FEATURE, LIVELINK_FEATURE, ADD_PART_INSTANCE }

	private final String tag;
	private final Type type;

	public CsActionInfo(String tag) { this(tag, Type.DEFAULT); }
	public CsActionInfo(String tag, Type type) { this.tag = tag; this.type = type; }

	public String getTag() { return tag; }
	public Type getType() { return type; }

	// Brings an action created from this info up to date; true when it must be created again.
	public boolean recreateAction(CsAction action) { return false; }
}
