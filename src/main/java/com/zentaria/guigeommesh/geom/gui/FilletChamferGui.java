package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;

/**
 * Generic feature form for the fillet and chamfer operations; the operation id gives the icon.
 */
public class FilletChamferGui extends GeomFeatureUi {

  public FilletChamferGui(GeomOperationID.ID operationId) {
    super(true, operationId.getIconName());
  }
}
