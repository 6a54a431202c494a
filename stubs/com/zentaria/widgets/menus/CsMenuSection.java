// Plain stand-in for the host program's type CsMenuSection: a section of a ribbon tab, keeping its
// items in the order placed.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.CsIcon;

public class CsMenuSection extends CsMenu {
	public CsMenuSection(String tag, String label, CsIcon icon) { super(tag, label, icon); }
}
