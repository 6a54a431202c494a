// Plain stand-in for the host program's type CsRibbonAndMainMenuManager: the ribbon, kept as the
// menu manager's top-level menus. Each tab is found by its tag and made on first use, as are the
// sections asked for by tag; tabs, sections and menus keep what is placed, in order.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.CsIcon;

public class CsRibbonAndMainMenuManager extends CsMenuManager {
	public interface ICsRibbonActionContainer {
		CsMenuAction addActionTag(String tag);
	}

	public static class CsRibbonTab extends CsMenu {
		public CsRibbonTab(String tag, String label, CsIcon icon) { super(tag, label, icon); }

		public CsRibbonSection addSection(String tag, String label, String icon) {
			return add(new CsRibbonSection(tag, label, icon == null ? null : new CsIcon(icon)));
		}

		public CsRibbonSection getSection(String tag) {
			CsMenuItem item = getSubItem(tag);
			return item instanceof CsRibbonSection ? (CsRibbonSection) item : addSection(tag, tag, null);
		}
	}

	public static class CsRibbonSection extends CsMenuSection implements ICsRibbonActionContainer {
		public CsRibbonSection(String tag, String label, CsIcon icon) { super(tag, label, icon); }
	}

	public static class CsRibbonMenu extends CsMenu implements ICsRibbonActionContainer {
		public CsRibbonMenu(String tag, String label, CsIcon icon) { super(tag, label, icon); }
	}

	public CsRibbonTab getTab(String tag) {
		CsMenuItem item = root.getSubItem(tag);
		return item instanceof CsRibbonTab ? (CsRibbonTab) item : root.add(new CsRibbonTab(tag, tag, null));
	}
}
