package com.zentaria.guigeommesh.draw.actions;

/**
 * Name, icon file, text and tooltip of one registered group item, as ActionGroup keeps them.
 */
class ActionItem {
  private final String name;
  private final String iconName;
  private final String text;
  private final String tooltip;

  ActionItem(String name, String iconName, String text, String tooltip) {
    this.name = name;
    this.iconName = iconName;
    this.text = text;
    this.tooltip = tooltip;
  }

  public String getName() { return name; }
  public String getIconName() { return iconName; }
  public String getText() { return text; }
  public String getTooltip() { return tooltip; }
}
