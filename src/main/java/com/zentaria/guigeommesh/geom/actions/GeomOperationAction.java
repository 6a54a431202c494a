/*
 * Abstract base for actions that apply a geometry operation. Its constructors differ only in how
 * they build the action key passed to OperationAction and in what they keep as the operation ID.
 * Each constructor casts the operation to IGeomOperation to store its short name. Subclasses read
 * both stored values through the final accessors.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.OperationAction;
import com.zentaria.model.edit.operations.IGuiGeomOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.util.classes.UndoType;

public abstract class GeomOperationAction extends OperationAction
{
  /**
   * Holds the operation's own ID or an informal name, depending on the constructor used.
   */
  private final String operationId;
  private final String shortName;

  public GeomOperationAction(IOperation operation, IGuiOperation guiOperation)
  {
    super("geom_", operation, guiOperation);
    this.operationId = operation.getID();
    this.shortName = ((IGeomOperation)operation).getShortName();
  }

  /**
   * Informal name "x" gives key "geom_x_", and "x" is also stored as the operation ID.
   */
  public GeomOperationAction(IOperation operation, IGuiOperation guiOperation, String informalName)
  {
    super("geom_" + informalName + "_", operation, guiOperation);
    this.operationId = informalName;
    this.shortName = ((IGeomOperation)operation).getShortName();
  }

  /**
   * Icon index 2 gives key "geom2_". The description and the indexed icon are passed explicitly
   * instead of coming from the GUI operation.
   */
  public GeomOperationAction(IOperation operation, IGuiGeomOperation guiGeomOperation, int iconIndex)
  {
    super("geom" + iconIndex + "_", operation, operation.getDescription(), guiGeomOperation.getIcon(iconIndex));

    this.operationId = operation.getID();
    this.shortName = ((IGeomOperation)operation).getShortName();
  }

  /**
   * Unlike the constructor with the name last, this one adds no trailing underscore: "x" gives
   * "geom_x".
   */
  public GeomOperationAction(String informalName, IOperation operation, IGuiOperation guiOperation)
  {
    super("geom_" + informalName, operation, guiOperation);
    this.operationId = informalName;
    this.shortName = ((IGeomOperation)operation).getShortName();
  }

  /**
   * The key comes from uniqueKey while the stored ID is informalName, so two actions can share an
   * operation ID and still have distinct keys.
   */
  public GeomOperationAction(String uniqueKey, String informalName, IOperation operation, IGuiOperation guiOperation)
  {
    super("geom_" + uniqueKey, operation, guiOperation);
    this.operationId = informalName;
    this.shortName = ((IGeomOperation)operation).getShortName();
  }

  public String getPrefix() {
    return "geom";
  }

  protected final String getShortName2() {
    return this.shortName;
  }

  protected final String getOperationId() {
    return this.operationId;
  }

  public UndoType getUndoType() {
    return UndoType.UNDOABLE;
  }
}
