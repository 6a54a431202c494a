/*
 * Holds a group's settings together with the descriptors of its items, in two public mutable
 * fields.
 */
package com.zentaria.guigeommesh.draw.actions;

class ActionGroupSpec {

	ActionGroupSpec(ActionSettings settings, ActionDescriptor[] items) {
		this.settings = settings;
		this.items    = items;
	}

	public ActionSettings settings;
	public ActionDescriptor[] items;

}
