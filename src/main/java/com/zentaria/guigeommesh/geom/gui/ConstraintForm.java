/*
 * Builds the property-editing groups for a geometric constraint feature: one group for each GUI
 * group info the operation supplies, plus a result group at the end when one exists. A group that
 * lists the constraint's editable dimension property gets a row-by-row layout, in which that
 * property sits in a panel named by the constraint's symbol-coupling panel name. Other groups use
 * the standard widget builder. The operation ID given at construction supplies the icon name.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomConstraint;
import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsLayoutGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstraintForm extends GeomFeatureUi
{
  //The operationId is stored to get the icon
  private final GeomOperationID.ID operationId;

  public ConstraintForm(GeomOperationID.ID id) {
    super(false);
    this.operationId = id;
  }

  @Override
  public FeatureViewID getFeatureViewID()
  {
    return FeatureViewID.CONSTRAINTFEATURE;
  }

  @Override
  public String getIcon(){
    return this.operationId.getIconName();
  }

  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow window, GeomSequence sequence, GeomFeature feature) {
    // The cast assumes the feature's operation is a GeomConstraint; any other operation type
    // throws ClassCastException here.
    GeomConstraint constraint = (GeomConstraint)feature.getOperation();
    String editablePropName = constraint.getEditableDimensionInputPropName();
    PropertySet propSet = feature.getOperation().getPropSet();
    List groupInfos = feature.getOperation().getGUIGroupInfoList();
    // The capacity leaves room for one more entry than there are group infos, for the optional
    // result group appended after the loop.
    ArrayList groups = new ArrayList(groupInfos.size() + 1);
    int i = 0;
    for (FeatureGroupInfo info : (List<FeatureGroupInfo>) groupInfos) {
      String[] itemNames = info.getItemNames();
      // The counter i gives each panel and group a distinct tag, e.g. "thepanel0" and "group0" for
      // the first info, "thepanel1" and "group1" for the second.
      PropPanel panel = new PropPanel("thepanel" + i);
      FeatureGroup group = null;
      // A null editable name, or a group whose item names do not include it, falls through to the
      // standard PropWidgets layout in the else branch.
      if ((editablePropName != null) && (Arrays.asList(itemNames).contains(editablePropName)))
      {
        // This group's widgets are never added to the panel; it serves only as the row counter for
        // placing the item sub-panels.
        PropWidgetGroup layoutGroup = new PropWidgetGroup(window, panel, false, false, new CsLayoutGroup());

        for (String itemName : itemNames) {
          PropPanel itemPanel = null;
          if (itemName.equals(editablePropName))
            itemPanel = new PropPanel(constraint.getSymbolCouplingPanelName());
          else {
            itemPanel = new PropPanel(itemName + "_panel");
          }
          // Each item gets its own sub-panel holding a single property widget, so the editable
          // dimension can live in the panel named by the constraint's symbol-coupling panel name.
          new PropWidgetGroup(window, itemPanel, false, false, new CsLayoutGroup()).addProperty(propSet.getProperty(itemName), propSet);

          // Each sub-panel fills one row starting at column 0 and spanning two columns; nextRow
          // then moves the counter so the next item is placed below it.
          panel.addWidget(itemPanel, layoutGroup.getRow(), 0, 1, 2);
          layoutGroup.nextRow();
        }
      } else {
        PropWidgets.addWidgets(window, panel, propSet, itemNames, this.enableSharedProps, false, false, info.getSharedPropNames());
      }

      group = createInfoGroup(feature, info, "group" + i, panel);
      groups.add(group);
      i++;
    }
    FeatureGroup resultGroup = createResultGroup(window, feature);
    if (resultGroup != null) {
      groups.add(resultGroup);
    }
    return (FeatureGroup[])groups.toArray(new FeatureGroup[groups.size()]);
  }
}
