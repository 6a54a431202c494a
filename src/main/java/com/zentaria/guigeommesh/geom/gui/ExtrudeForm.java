/*
 * Builds the extrude feature's form as a fixed sequence of groups (general, distances, scales,
 * displacements, twist angles), each a panel of named operation properties, followed by the result
 * group when one exists. The general group is a work-plane group keyed on "extrudefrom", and the
 * distances group is keyed on "specify". While the distances group is shown, it listens to its
 * distance table and to permanent model changes of "specify" and "vertex". Table edits and row
 * removals refresh the table, and model events other than "propChange" make the Extrude operation
 * prepare its properties for table display. onShow and onHide attach and remove the same
 * listeners, so they must run in pairs.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.Extrude;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidgetContainer;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTableRowMovedEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTableListener;

import java.util.ArrayList;
import java.util.Iterator;

public class ExtrudeForm extends WorkplaneForm
{

  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow window, GeomSequence sequence, GeomFeature feature)
  {
    PropertySet propSet = feature.getOperation().getPropSet();
    // A capacity of 7 covers the five fixed groups plus the optional result group.
    ArrayList groups = new ArrayList(7);
    PropPanel generalPanel = new PropPanel("pGen");
    PropWidgets.addWidgets(window, generalPanel, propSet, new String[] { "extrudefrom", "inputhandling" });
    groups.add(new WorkplaneFeatureGroup("gen", "General", generalPanel, "extrudefrom"));
    PropPanel distancePanel = new PropPanel("pDist");
    PropWidgets.addWidgets(window, distancePanel, propSet, new String[] { "specify", "includeinput", "crossfaces" });
    groups.add(new DistanceFeatureGroup("distance", "Distances", distancePanel));
    PropPanel scalesPanel = new PropPanel("pScales");
    PropWidgets.addWidgets(window, scalesPanel, propSet, new String[] { "scale" });
    groups.add(new FeatureGroup("scales", "Scales", scalesPanel, true, false));
    PropPanel displacementPanel = new PropPanel("pDisp");
    PropWidgets.addWidgets(window, displacementPanel, propSet, new String[] { "displ" });
    groups.add(new FeatureGroup("displ", "Displacements", displacementPanel, true, false));
    PropPanel anglePanel = new PropPanel("pAng");
    PropWidgets.addWidgets(window, anglePanel, propSet, new String[] { "twist" });
    groups.add(new FeatureGroup("twist", "Twist_angles", anglePanel, true, false));
    FeatureGroup resultGroup = createResultGroup(window, feature);
    if (resultGroup != null) {
      groups.add(resultGroup);
    }
    return (FeatureGroup[])groups.toArray(new FeatureGroup[groups.size()]);
  }

  @Override
  public String getIcon() {
    return "extrude.png";
  }

  private static class DistanceFeatureGroup extends GeomSelectionChangeableFeatureGroup
    implements IEventHandler, ICsTableListener {
    /**
     * Null when the panel holds no widget tagged "distance"; the table listener is attached only
     * when this is non-null, so the refresh callbacks below run only with a table present.
     */
    private TablePropertyWidget distanceTable;

    public DistanceFeatureGroup(String tag, String title, PropPanel panel) {
      // "specify" is passed as the selection property to the base group, matching the "specify"
      // widget placed in the distance panel.
      super(tag, title, panel, true, true, "specify", false);
      TablePropertyWidget table = null;
      // Look up the widget tagged "distance" among the panel's widget containers
      search: for (Iterator containers = panel.getWidgetContainers().iterator(); containers.hasNext(); ) { PropWidgetContainer container = (PropWidgetContainer)containers.next();
        Iterator widgets = container.getPropWidgets().iterator();
        while (widgets.hasNext()) {
          TaggedWidget widget = (TaggedWidget)widgets.next();
          if (!"distance".equals(widget.getTag())) {
            continue;
          }
          table = (TablePropertyWidget)widget;
          break search;
        }
      }

      this.distanceTable = table;
    }

    @Override
    public void onShow()
    {
      super.onShow();
      if (this.distanceTable != null) {
        this.distanceTable.addTableListener(this);
      }
      // A fresh wrapper over the desktop model is made here and again in onHide; removal works
      // only because it repeats the same feature, tag, handler, event info and property list.
      Model model = getDesktop().getModel();
      EventManagerWrapper wrapper = new EventManagerWrapper(model);
      wrapper.addPropertyQueuedEventHandler(getFeature(), "specifychanged", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] { "specify" });
      wrapper.addPropertyQueuedEventHandler(getFeature(), "vertexchanged", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] { "vertex" });
    }

    @Override
    public void onHide()
    {
      // The table listener is removed before the base class hides, the reverse of the order used
      // in onShow.
      if (this.distanceTable != null) {
        this.distanceTable.removeTableListener(this);
      }
      super.onHide();
      Model model = getDesktop().getModel();
      EventManagerWrapper wrapper = new EventManagerWrapper(model);
      wrapper.removePropertyQueuedEventHandler(getFeature(), "specifychanged", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] { "specify" });
      wrapper.removePropertyQueuedEventHandler(getFeature(), "vertexchanged", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] { "vertex" });
    }

    public void editorSaved()
    {
    }

    public void editorCanceled()
    {
    }

    public void selectionChanged(CsTableSelectionEvent event) {
    }

    /**
     * Refreshing after a cell edit or a row removal makes the table redraw from the current
     * property values.
     */
    public void cellValueChanged(CsTableChangeEvent event) {
      this.distanceTable.refresh();
    }

    public void tableDataSet(CsWidgetEvent event) {
    }

    public void rowRemoved(CsWidgetEvent event) {
      this.distanceTable.refresh();
    }

    public void cleared(CsWidgetEvent event) {
    }

    public void rowMoved(CsTableRowMovedEvent event) {
    }

    public void columnHeaderClicked(int column) {
    }

    @Override
    public void handleEvent(NodeEvent event) {
      // Only "propChange" events take the base-class path; the "specifychanged" and
      // "vertexchanged" events registered in onShow reach the else branch.
      if ("propChange".equals(event.getTag()))
        super.handleEvent(event);
      else
        ((Extrude)getFeature().getOperation()).preparePropertiesForTableDisplay();
    }
  }
}
