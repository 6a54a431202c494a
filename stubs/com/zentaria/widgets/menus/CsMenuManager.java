// Plain stand-in for the host program's type CsMenuManager: keeps menus and their items in the
// order placed. A path names a menu from the top: its tags joined by '.', and a ribbon tab's tag
// joined to a section's by '@' ("home@geometry.parts"). Placing under a path that names no menu
// places nothing.
package com.zentaria.widgets.menus;

import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.widgets.actions.CsActionInfo;

public class CsMenuManager {
	protected final CsMenu root = new CsMenu("", null, null);
	private String selected;

	public CsMenuItem[] getMenuItems() { return root.getMenuItems(); }

	public CsMenuItem getItem(String path) {
		if (path == null) return root;
		CsMenuItem item = root;
		for (String tag : path.split("[@.]")) {
			if (!(item instanceof CsMenu) || (item = ((CsMenu) item).getSubItem(tag)) == null) return null;
		}
		return item;
	}

	public CsMenu getMenu(String path) {
		CsMenuItem item = getItem(path);
		return item instanceof CsMenu ? (CsMenu) item : null;
	}

	public CsMenu addMenu(String tag, String label, String parentPath) {
		CsMenu parent = getMenu(parentPath);
		return parent == null ? null : parent.add(new CsMenu(tag, label, null));
	}

	public CsMenuWithAction addMenuWithAction(String tag, String label, CsActionInfo info, String parentPath) {
		CsMenu parent = getMenu(parentPath);
		return parent == null ? null : parent.addMenu(tag, label, info);
	}

	public CsMenuAction addAction(CsActionInfo info, String parentPath) {
		CsMenu parent = getMenu(parentPath);
		return parent == null ? null : parent.addAction(info);
	}

	public CsMenuAction addAction(String tag, String parentPath) { return addAction(new CsActionInfo(tag), parentPath); }

	public CsMenuItem addSeparator(String parentPath) {
		CsMenu parent = getMenu(parentPath);
		return parent == null ? null : parent.addSeparator();
	}

	public void setEnabled(String path, boolean enabled) {
		CsMenuItem item = getItem(path);
		if (item != null) item.setEnabled(enabled);
	}

	public void setVisible(String path, boolean visible) {
		CsMenuItem item = getItem(path);
		if (item != null) item.setVisible(visible);
	}

	// Brings the tab or menu under the path to the front.
	public void select(String path, TargetGuiType type) { selected = path; }
}
