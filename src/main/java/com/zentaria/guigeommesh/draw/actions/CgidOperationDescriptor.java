/*
 * Action descriptor that also carries the geometry operation id of a constraint or dimension kind;
 * the id is set once in the constructor and only read through getOperationId.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class CgidOperationDescriptor extends ActionDescriptor {
  private GeomOperationID.ID operationId;

  public CgidOperationDescriptor(String tag, String icon, String iconBaseName, String mnemonic, MouseBehaviorType mouseBehaviorType, boolean toggle, GeomOperationID.ID operationId) {
    super(tag, icon, iconBaseName, mnemonic, mouseBehaviorType, toggle);
    this.operationId = operationId;
  }

  public GeomOperationID.ID getOperationId() {
    return operationId;
  }
}
