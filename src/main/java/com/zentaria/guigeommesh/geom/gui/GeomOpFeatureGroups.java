/*
 * Builds the settings UI for one geometry operation node: an icon chosen by operation id, and the
 * feature groups shown for that node. getFeatureGroups reads the operation's group info list and
 * property set and turns each group into a panel of property widgets. It then appends a
 * coordinate-system group and a result group when they apply. Each per-operation group goes
 * through createFeatureGroup, so all of them become selection-changeable when the operation names
 * a changeable property.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOpFeature;
import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeomOpFeatureGroups extends GeomFeatureUi {
  /**
   * Fixed at construction; it selects both the plain icon and the state icon.
   */
  private final GeomOperationID.ID operationId;
  public GeomOpFeatureGroups(GeomOperationID.ID id) {
    this.operationId = id;
  }

  @Override
  public String getIcon() {
    // The ids listed here use the id's own icon name; any other id falls through to the inherited
    // icon.
    switch (this.operationId) {
      case K:
      case L:
      case M:
      case N:
      case O:
      case P:
      case Q:
      case R:
      case S:
      case T:
      case U:
      case V:
      case W:
      case Z:
      case aa:
      case ab:
      case ac:
      case ad:
      case ae:
      case af:
      case ag:
      case ah:
      case ai:
      case aj:
      case ak:
      case am:
      case an:
      case ao:
      case aD:
      case aE:
      case aF:
      case aG:
      case aH:
      case aI:
      case aK:
      case aL:
      case aM:
      case aN:
      case aO:
      case aP:
      case aQ:
      case aR:
      case aS:
        return this.operationId.getIconName();
    }
    return super.getIcon();
  }

  /**
   * Returns a selection-changeable group when the operation names a changeable property, otherwise
   * a plain group; the last constructor argument is always false here.
   */
  protected FeatureGroup createFeatureGroup(String id, String title, CsWidget widget, boolean isExpandable, boolean isExpanded, GeomOpFeature feature) {
    String changeablePropName = feature.getChangeableFeatureGroupPropName();
    if (changeablePropName != null) {
      return new GeomSelectionChangeableFeatureGroup(id, title, widget, isExpandable, isExpanded, changeablePropName, false);
    }
    return new FeatureGroup(id, title, widget, isExpandable, isExpanded);
  }

  @Override
  public String getIcon(int state) {
    // Only aJ has per-state icons; every other id ignores state and returns the same result as
    // getIcon().
    switch (this.operationId) {
    	case aJ: 
        return this.operationId.getStateIconName(state);
    }
    return getIcon();
  }
  
  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow dw, GeomSequence geomSequence, GeomFeature geom_feature) {
    // The cast assumes the feature's operation is a GeomOpFeature; any other type throws
    // ClassCastException.
    GeomOpFeature op = (GeomOpFeature)geom_feature.getOperation();
    PropertySet propSet = op.getPropSet();
    List<FeatureGroupInfo> groupInfos = op.getGUIGroupInfoList();
    // The extra two slots leave room for the optional coordinate-system and result groups appended
    // after the loop.
    ArrayList<FeatureGroup> featureGroups = new ArrayList(groupInfos.size() + 2);
    String symbolBasedPropName = op.getEditableDimensionInputPropName();
    for (int i = 0; i < groupInfos.size(); i++) {
      FeatureGroupInfo groupInfo = (FeatureGroupInfo)groupInfos.get(i);
      // Panel names follow group position, for example thepanel0 and thepanel1, so each group's
      // panel has a distinct name.
      PropPanel propPanel = new PropPanel("thepanel" + i);
      String[] propNames = groupInfo.getItemNames();
      // A group that contains the editable dimension property gets one sub-panel per property, so
      // that property can sit in the symbol coupling panel; every other group uses the standard
      // widget builder.
      if ((symbolBasedPropName != null) && (Arrays.asList(propNames).contains(symbolBasedPropName))) {
        // This group only supplies the row counter used for placement; the properties themselves
        // go into the per-item groups.
        PropWidgetGroup propWidgetGroup = new PropWidgetGroup(dw, propPanel, false, false, new CsLayoutGroup());
        for (String name : propNames) {
          PropPanel pp;
          if (name.equals(symbolBasedPropName)) {
            pp = new PropPanel(op.getSymbolCouplingPanelName());
          } else {
            pp = new PropPanel(name + "_panel");
          }
          PropWidgetGroup pwg = new PropWidgetGroup(dw, pp, false, false, new CsLayoutGroup());
          pwg.addProperty(propSet.getProperty(name), propSet);
          // Each sub-panel starts at column 0 and spans one row and two columns; nextRow then
          // moves the next sub-panel to the row below.
          propPanel.addWidget(pp, propWidgetGroup.getRow(), 0, 1, 2);
          propWidgetGroup.nextRow();
        }
      } else {
        PropWidgets.addPropWidgets(dw, propPanel, propSet, propNames, false, false, false, groupInfo.getSharedPropNames());
      }
      FeatureGroup fg = createFeatureGroup("group" + i, groupInfo.getGroupName(), propPanel, groupInfo
        .isExpandable(), groupInfo
        .isExpanded(), op);
      featureGroups.add(fg);
    }
    // Workplane source and workplane widgets are added only for operations that have a coordinate
    // system.
    if (geom_feature.getOperation().hasCoordinateSystem()) {
      PropPanel pPanel = new PropPanel("pCoordsys");
      PropWidgets.addWidgets(dw, pPanel, propSet, new String[] { "wpsrc", "workplane" });
      
      featureGroups.add(new FeatureGroup("coordsys", "Coordinate_system", pPanel));
    }
    // createResultGroup may return null, and then no result group is appended.
    FeatureGroup rg = createResultGroup(dw, geom_feature);
    if (rg != null) {
      featureGroups.add(rg);
    }
    // The array holds the info groups in list order, followed by the coordinate-system group and
    // then the result group when present.
    return (FeatureGroup[])featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
  }
}
