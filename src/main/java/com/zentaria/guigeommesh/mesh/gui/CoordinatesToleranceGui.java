/*
 * Builds a two-group form for the COORDINATES operation: one panel holds the point coordinates
 * sized to the sequence's space dimension, and the other holds the relsnaptol tolerance property.
 * Both panels draw widgets from the same property set of the feature's operation.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class CoordinatesToleranceGui extends MeshOperationGui {
  /**
   * The operation ID is fixed here, so callers construct this form without arguments.
   */
  public CoordinatesToleranceGui() {
    super(MeshOperationID.ID.COORDINATES);
  }

  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow desktopWindow, MeshSequence meshSequence, MeshFeature meshFeature) {
    PropertySet propertySet = meshFeature.getOperation().getPropSet();
    List<FeatureGroup> groups = new ArrayList<>();

    PropPanel coordPanel = new PropPanel("panel1");
    int sdim = meshSequence.getSDim();
    // Only sdim 2 gets the two-coordinate layout; every other value, 1 included, falls to the else
    // branch and shows x, y and z.
    if (sdim == 2) {
      PropWidgets.addWidgets(desktopWindow, coordPanel, propertySet, new String[]{"x", "y"}, false);
    } else {
      PropWidgets.addWidgets(desktopWindow, coordPanel, propertySet, new String[]{"x", "y", "z"}, false);
    }

    groups.add(new FeatureGroup("coord_group", "Coordinates", coordPanel));

    PropPanel tolPanel = new PropPanel("panel2");
    PropWidgets.addWidgets(desktopWindow, tolPanel, propertySet, new String[]{"relsnaptol"}, false);
    groups.add(new FeatureGroup("tol_group", "Tolerance", tolPanel));

    return (FeatureGroup[])groups.toArray(new FeatureGroup[groups.size()]);
  }

  @Override
  public String getIcon() {
    // The icon is looked up from the same ID the constructor passes, so the two stay in step.
    return MeshOperationID.ID.COORDINATES.getIcon();
  }
}
