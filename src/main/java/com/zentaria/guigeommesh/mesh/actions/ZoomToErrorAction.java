/*
 * Centers the main axis view on an error location reported by the context node's operation. For a
 * geometry feature, only the first location in the returned array is used. Any other node yields a
 * single location. When no location exists, the view stays where it is.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.geom.GeometryOperation;
import com.zentaria.geommesh.mesh.ErrorLocation;
import com.zentaria.geommesh.mesh.MeshOperation;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.util.classes.UndoType;

public class ZoomToErrorAction extends MphContextAction
{
  public static final String ACTION_ID = "mesh_zoom_to_error";

  public ZoomToErrorAction()
  {
    super("mesh_zoom_to_error", "Center_at_coordinates", null);
  }

  protected void doAction()
  {
    ErrorLocation c = null;
    if ((getContextNode() instanceof GeomFeature)) {
      ErrorLocation[] coords = ((GeometryOperation)((GeomFeature)getContextNode()).getOperation()).getErrorCoordinates();
      if (coords != null)
        c = coords[0];
    }
    else {
      // Any non-geometry context node must be a MeshFeature whose operation is a MeshOperation, or
      // these casts fail.
      c = ((MeshOperation)((MeshFeature)getContextNode()).getOperation()).getErrorCoordinates();
    }

    if (c != null)
      getMphDesktop().getMainGuiAxisView().getAxisViewActions().centerAt(c.coordinates);
  }

  protected UndoType undoType()
  {
    return UndoType.DEFAULT;
  }
}
