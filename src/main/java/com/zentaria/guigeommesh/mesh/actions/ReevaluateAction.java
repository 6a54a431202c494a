/*
 * Context action that asks a mesh feature context node to import its data again; on any other kind
 * of node it does nothing.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.util.classes.UndoType;

public class ReevaluateAction extends MphContextAction
{
  public static final String ACTION_ID = "reevaluate_with_updated_model";

  public ReevaluateAction()
  {
    // The id string repeats the text of ACTION_ID instead of using the constant, so the two must
    // be changed together.
    super("reevaluate_with_updated_model", "Reevaluate_with_updated_model", null);
  }

  protected void doAction()
  {
    if ((getContextNode() instanceof MeshFeature))
      ((MeshFeature)getContextNode()).importData();
  }

  protected UndoType undoType()
  {
    return UndoType.DEFAULT;
  }
}
