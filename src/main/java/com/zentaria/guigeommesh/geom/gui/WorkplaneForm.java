/*
 * Provides the work-plane feature group that other forms reuse; ExtrudeForm uses it for its
 * general group. While shown, the group holds a queued handler for permanent changes of the
 * feature's "workplane" property. On such an event it walks the widget tree from the content panel
 * through "pGen" and the prefixed "group", "cards" and "workplanepanel" children, finds the first
 * selection widget there and has it set its GUI selection. onShow creates the event wrapper;
 * onHide removes the handler and clears the wrapper.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.guimph.prop.GeomObjectSelFeatureWidget;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsWidget;

import java.util.Collection;

public class WorkplaneForm extends GeomFeatureUi
{
  static class WorkplaneFeatureGroup extends GeomSelectionChangeableFeatureGroup
    implements IEventHandler
  {
    private EventManagerWrapper eventWrapper;

    public WorkplaneFeatureGroup(String tag, String title, CsWidget widget, String selectionProp)
    {
      super(tag, title, widget, true, true, selectionProp, false);
    }

    /**
     * Searches only the container's direct children, not deeper descendants, and returns the first
     * child with a matching tag, or null.
     */
    private static CsWidget findWidget(CsContainer container, String tag) {
      for (CsWidget widget : (Iterable<CsWidget>) (Iterable) container.getChildren()) {
        if (widget.getTag().equals(tag)) {
          return widget;
        }
      }
      return null;
    }

    @Override
    public void handleEvent(NodeEvent event) {
      // Base handling runs first for every event; the widget-tree walk below adds to it only for
      // "workplane" events.
      super.handleEvent(event);
      if (event.getTag().equals("workplane"))
      {
        // Update the GUI selection of the work plane widget in the general panel
        CsWidget generalPanel = findWidget(getContentPanel(), "pGen");
        // Each lookup starts from the result of the previous one, so the tree must contain the
        // whole chain pGen, group, cards, workplanepanel for the walk to reach the selection
        // widget; prefixes[0] comes from the base class.
        CsWidget groupWidget = findWidget((CsContainer)generalPanel, this.prefixes[0] + "group");
        CsWidget cardsWidget = findWidget((CsContainer)groupWidget, this.prefixes[0] + "cards");
        PropPanel workplanePanel = (PropPanel)findWidget((CsContainer)cardsWidget, this.prefixes[0] + "workplanepanel");

        GeomObjectSelFeatureWidget selectionWidget = null;
        for (TaggedWidget widget : (Collection<TaggedWidget>) (Collection) workplanePanel.getPropWidgets()) {
          if ((widget instanceof GeomObjectSelFeatureWidget)) {
            selectionWidget = (GeomObjectSelFeatureWidget)widget;
            break;
          }
        }
        selectionWidget.setGuiSelection();
      }
    }

    @Override
    public void onShow() {
      super.onShow();
      // The wrapper is kept in a field so onHide can remove exactly this registration.
      this.eventWrapper = new EventManagerWrapper(this.feature);
      this.eventWrapper.addPropertyQueuedEventHandler(this.feature, "workplane", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] { "workplane" });
    }

    @Override
    public void onHide()
    {
      // The null check skips removal when onShow never ran or onHide has already run; clearing the
      // field afterward keeps a second onHide from removing it again.
      if (this.eventWrapper != null) {
        this.eventWrapper.removePropertyQueuedEventHandler(this.feature, "workplane", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] { "workplane" });

        this.eventWrapper = null;
      }
      super.onHide();
    }
  }
}
