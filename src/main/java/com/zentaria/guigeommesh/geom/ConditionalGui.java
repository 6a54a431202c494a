/*
 * Subclass of GeomFeatureUi that passes both constructor arguments straight to the base class and
 * answers false to hasHighlightResultButtonInSettings for any sequence and feature.
 */
package com.zentaria.guigeommesh.geom;

import com.zentaria.guigeommesh.geom.gui.GeomFeatureUi;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;

public class ConditionalGui extends GeomFeatureUi
{

  public ConditionalGui(boolean supportsPropertyGroup, String iconName)
  {
    super(supportsPropertyGroup, iconName);
  }

  @Override
  public boolean hasHighlightResultButtonInSettings(GeomSequence g, GeomFeature f)
  {
    return false;
  }

}
