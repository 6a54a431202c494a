// Plain stand-in for the host program's type ToolbarGroup: a group of a graphics toolbar; it adds
// itself to the toolbar and keeps its items (action tags, toggles and menus of tags) in order.
package com.zentaria.guimph;

import com.zentaria.guigraphics.views.CsToolbarGroup;
import com.zentaria.guimph.actions.ColorsMenuAction;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.List;

public class ToolbarGroup {
	public static class Item {
		public final String kind;
		public final String tag;
		public final String label;
		public final String[] tags;

		Item(String kind, String tag, String label, String[] tags) {
			this.kind = kind;
			this.tag = tag;
			this.label = label;
			this.tags = tags;
		}
	}

	private final String tag;
	private final String label;
	private final CsIcon icon;
	private final CsToolbarGroup.CompactType compactType;
	private final List<Item> items = new ArrayList<>();

	public ToolbarGroup(String tag, String label, CsIcon icon, MphToolBarManager manager, String toolbarId) {
		this(tag, label, icon, manager, null, toolbarId);
	}

	public ToolbarGroup(String tag, String label, CsIcon icon, MphToolBarManager manager, CsToolbarGroup.CompactType compactType, String toolbarId) {
		this.tag = tag;
		this.label = label;
		this.icon = icon;
		this.compactType = compactType;
		manager.add(toolbarId, this);
	}

	public String getTag() {
		return tag;
	}

	public List<Item> getItems() {
		return items;
	}

	public void addAction(String actionTag) {
		items.add(new Item("action", actionTag, null, null));
	}

	public void addToggleAction(String actionTag, boolean toggle) {
		items.add(new Item("toggle", actionTag, null, null));
	}

	public void addMenu(String menuTag, String label, String icon, String[] actionTags) {
		items.add(new Item("menu", menuTag, label, actionTags));
	}

	public void addDynamicMenu(String menuTag, String label, String actionTag, ColorsMenuAction.ColorsMenu menu, boolean showText, String[] actionTags) {
		items.add(new Item("dynamic", actionTag, label, actionTags));
	}
}
