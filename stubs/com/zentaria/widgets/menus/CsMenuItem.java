// Plain stand-in for the host program's type CsMenuItem: one placed item of a menu, ribbon or
// toolbar (tag, label, icon, visible, enabled, target GUI type, size); a separator has no tag.
package com.zentaria.widgets.menus;

import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class CsMenuItem {
	private final String tag;
	protected String label;
	protected CsIcon icon;
	private boolean visible = true, enabled = true;
	private TargetGuiType targetGuiType;
	private CsAction.ActionSize actionSize;

	public CsMenuItem(String tag, String label, CsIcon icon) { this.tag = tag; this.label = label; this.icon = icon; }

	public String getTag() { return tag; }
	public String getLabel() { return label; }
	public boolean isSeparator() { return tag == null; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public void setTargetGuiType(TargetGuiType type) { this.targetGuiType = type; }
	public CsMenuItem withTargetGuiType(TargetGuiType type) { setTargetGuiType(type); return this; }
	public void setActionSize(CsAction.ActionSize size) { this.actionSize = size; }
}
