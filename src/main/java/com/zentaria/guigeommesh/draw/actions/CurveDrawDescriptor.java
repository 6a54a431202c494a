/*
 * Action descriptor that adds an integer curve draw type, so several entries can share one mouse
 * behavior and still be told apart through getDrawType.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class CurveDrawDescriptor extends ActionDescriptor {
  private int drawType;

  public CurveDrawDescriptor(String tag, String icon, String iconBaseName, String mnemonic, MouseBehaviorType mouseBehaviorType, boolean toggle, int drawType) {
    super(tag, icon, iconBaseName, mnemonic, mouseBehaviorType, toggle);
    this.drawType = drawType;
  }

  public int getDrawType() {
    return drawType;
  }
}
