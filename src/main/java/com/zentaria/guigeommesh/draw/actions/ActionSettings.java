/*
 * Stores mutable configuration for one action group. `ActionGroup` reads these public fields
 * directly and overwrites null or empty text, iconName and tooltip from the default item's
 * descriptor.
 */
package com.zentaria.guigeommesh.draw.actions;

public class ActionSettings {

	ActionSettings(String groupName) {
		this.name = groupName;
	}
	public String name = "";
	public int index = 0;
	public boolean checkable = true;
	public boolean showsIcon = true;
	public boolean showsText = true;
	public boolean showsTooltip = true;
	public boolean toggle = false;
	public boolean includedInMenu = true;
	public boolean reselectOnRepeat = false;
	public String  suffix = "_button_dummy";
	public String  text = null;
	public String  iconName = null;
	public String  tooltip = null;

	/**
	 * The shared button's tag, for example "draw" gives "draw_button_dummy".
	 */
	public String getButtonName() {
		return name + suffix;
	}
}
