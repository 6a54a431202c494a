package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

/**
 * Describes one item of an action group: tag, icon file, text and tooltip keys, mouse behavior and
 * whether the item is a default action that restarts after finishing. The getters are read under
 * the names each group uses.
 */
public class ActionDescriptor {
  private final String tag;
  private final String iconName;
  private final String text;
  private final String tooltip;
  private final MouseBehaviorType mouseBehaviorType;
  private final boolean toggle;

  public ActionDescriptor(String tag, String iconName, String text, String tooltip, MouseBehaviorType mouseBehaviorType, boolean toggle) {
    this.tag = tag;
    this.iconName = iconName;
    this.text = text;
    this.tooltip = tooltip;
    this.mouseBehaviorType = mouseBehaviorType;
    this.toggle = toggle;
  }

  public String getTag() { return tag; }
  public String getName() { return tag; }
  public String getIconName() { return iconName; }
  public String getIconFile() { return iconName; }
  public String getText() { return text; }
  public String getLabel() { return text; }
  public String getTooltip() { return tooltip; }
  public String getDrawKey() { return tooltip; }
  public MouseBehaviorType getMouseBehaviorType() { return mouseBehaviorType; }
  public MouseBehaviorType getBehaviorType() { return mouseBehaviorType; }
  public boolean isToggle() { return toggle; }
  public boolean isDefault() { return toggle; }
  public boolean isMenuEnabled() { return toggle; }
}
