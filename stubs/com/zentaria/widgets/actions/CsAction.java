// Plain stand-in for the host program's type CsAction: an action kept under its tag, with its type,
// text, icon, tooltip, accelerators and state (enabled, visible, selected). triggerAction is the
// user's click: a disabled action does nothing, a toggle flips its selection, then doAction runs.
package com.zentaria.widgets.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class CsAction {
	public enum ActionType { NORMAL, DEFAULT, STANDARD, BUTTON, PUSH, MENU, TOGGLE, RADIO, b, c }
	public enum ActionSize { DEFAULT, NORMAL, SMALL, MEDIUM, LARGE }
	public enum TooltipMode { DEFAULT, STANDARD, SIMPLE, SHORT, NONE, DESCRIPTION, ENHANCED, EXTENDED, RIBBON }

	public static class KeyboardAccelerator {
		public final String key, context;
		public final boolean flag;
		public KeyboardAccelerator(String key) { this(key, null, false); }
		public KeyboardAccelerator(String key, String context) { this(key, context, false); }
		public KeyboardAccelerator(String key, String context, boolean flag) { this.key = key; this.context = context; this.flag = flag; }
	}

	private final String tag;
	private final ActionType actionType;
	private String text, toolTip, enhancedTooltipKey;
	private CsIcon icon;
	private final KeyboardAccelerator[] accelerators;
	private boolean enabled = true, visible = true, selected, forceUseOfText;

	public CsAction(String tag, ActionType type, String text, CsIcon icon, String toolTip, KeyboardAccelerator... accelerators) {
		this.tag = tag;
		this.actionType = type;
		this.text = text;
		this.icon = icon;
		this.toolTip = toolTip;
		this.accelerators = accelerators;
	}

	public CsAction(String tag, String text, CsIcon icon) { this(tag, ActionType.NORMAL, text, icon, null); }

	public String getTag() { return tag; }
	public ActionType getActionType() { return actionType; }
	public void setText(String text) { this.text = text; }
	public void setIcon(CsIcon icon) { this.icon = icon; }
	public void setToolTip(String toolTip) { this.toolTip = toolTip; }
	public void setToolTip(String toolTip, boolean unused) { setToolTip(toolTip); }

	// Sets the tooltip text and icon and the key of the enhanced tooltip.
	public void updateEnhancedToolTip(String toolTip, CsIcon icon, String key, String unused) {
		this.toolTip = toolTip;
		this.enhancedTooltipKey = key;
	}

	public String getEnhancedTooltipKey() { return enhancedTooltipKey != null ? enhancedTooltipKey : "tooltiptext_" + tag; }
	public String getRibbonHelpKey() { return null; }
	public String getTopicResourceKey() { return null; }
	public TooltipMode getTooltipMode() { return TooltipMode.DEFAULT; }
	public ActionSize getPreferredSize() { return ActionSize.DEFAULT; }
	public boolean isAutoRepeat() { return false; }
	public boolean getForceUseOfText() { return forceUseOfText; }
	public void setForceUseOfText(boolean forceUseOfText) { this.forceUseOfText = forceUseOfText; }

	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { setSelected(selected, true, false); }
	public void setSelected(boolean selected, boolean updateState, boolean isDirectMouseClick) { this.selected = selected; }

	protected UndoType getUndoType() { return null; }

	// The user's click on the action's button or menu item.
	public void triggerAction() {
		if (!enabled) return;
		if (actionType == ActionType.TOGGLE) setSelected(!selected);
		else if (actionType == ActionType.RADIO) setSelected(true);
		doAction();
	}

	public void triggerActionAndUpdateSelect() { triggerAction(); }

	protected void doAction() { performAction(); }
	protected void performAction() {}
}
