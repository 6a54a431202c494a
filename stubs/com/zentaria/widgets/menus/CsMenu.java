// Plain stand-in for the host program's type CsMenu: a menu (or tab, section, toolbar) that keeps
// its items in the order placed. The add methods place an item and return it; ribbon menus,
// submenus, group menus and switchers are menus placed the same way.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import java.util.ArrayList;
import java.util.List;

public class CsMenu extends CsMenuItem {
	private final List<CsMenuItem> items = new ArrayList<>();
	private boolean dropDown;
	private Object handler;

	public CsMenu(String tag, String label, CsIcon icon) { super(tag, label, icon); }

	public CsMenuItem[] getMenuItems() { return items.toArray(new CsMenuItem[0]); }

	public CsMenuItem getSubItem(String tag) {
		for (CsMenuItem item : items) if (tag.equals(item.getTag())) return item;
		return null;
	}

	public CsMenuItem getItem(String tag) { return getSubItem(tag); }

	public <T extends CsMenuItem> T add(T item) { items.add(item); return item; }

	public void setIcon(CsIcon icon) { this.icon = icon; }
	public void setMenuTitle(String title, boolean unused) { this.label = title; }
	public void setDropDown(boolean dropDown) { this.dropDown = dropDown; }
	public boolean isDropDown() { return dropDown; }
	// What fills the menu when it opens (a group menu's handler, a switcher's menu).
	public Object getHandler() { return handler; }

	public CsMenuAction addAction(CsActionInfo info) { return add(new CsMenuAction(info)); }
	public CsMenuAction addItem(CsActionInfo info) { return addAction(info); }
	public CsMenuAction addActionTag(String tag) { return addAction(new CsActionInfo(tag)); }
	public CsMenuItem addSeparator() { return add(new CsMenuItem(null, null, null)); }

	public CsRibbonAndMainMenuManager.CsRibbonMenu addMenu(String tag, String label, String icon) {
		return add(new CsRibbonAndMainMenuManager.CsRibbonMenu(tag, label, icon == null ? null : new CsIcon(icon)));
	}

	public CsMenuWithAction addMenu(String tag, String label, CsActionInfo info) { return add(new CsMenuWithAction(tag, label, info)); }
	public CsMenuWithAction addActionMenu(String tag, String label, CsActionInfo info) { return addMenu(tag, label, info); }
	public CsRibbonAndMainMenuManager.CsRibbonMenu addSubmenu(String tag, String label) { return addMenu(tag, label, (String) null); }

	public CsRibbonAndMainMenuManager.CsRibbonMenu addGroupMenu(String tag, String label, String icon, Object handler) {
		CsRibbonAndMainMenuManager.CsRibbonMenu menu = addMenu(tag, label, icon);
		((CsMenu) menu).handler = handler;
		return menu;
	}

	public CsMenuWithAction addSwitcher(String tag, String label, CsActionInfo info, Object switcher, boolean unused) {
		CsMenuWithAction menu = addMenu(tag, label, info);
		((CsMenu) menu).handler = switcher;
		return menu;
	}
}
