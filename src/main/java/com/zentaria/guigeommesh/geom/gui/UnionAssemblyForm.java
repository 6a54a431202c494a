/*
 * Builds a single group for a union-assembly feature that shows every property of the operation
 * except "geomrep" in one panel. The group is titled with the operation's description. The
 * constructor passes true and the form's icon file name to the base class.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.Vector;

public class UnionAssemblyForm extends GeomFeatureUi
{
  public UnionAssemblyForm()
  {
    super(true, "geom_form_union_assembly.png");
  }

  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow window, GeomSequence sequence, GeomFeature feature) {
    PropPanel panel = new PropPanel("thepanel");
    PropertySet propSet = feature.getOperation().getPropSet();
    Vector names = new Vector();
    // Filtering keeps the property set's name order; e.g. the names [a, geomrep, b] give widgets
    // for a and b only.
    for (String name : propSet.getNames()) {
      if (!name.equals("geomrep")) {
        names.add(name);
      }
    }
    PropWidgets.addWidgets(window, panel, propSet, (String[])names.toArray(new String[0]), getEnableSharedProps());

    FeatureGroup group = new FeatureGroup("group", feature.getOperation().getDescription(), panel);
    FeatureGroup[] groups = { group };

    return groups;
  }
}
