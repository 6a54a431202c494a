/*
 * Builds the settings panels and context toolbar for a defeaturing geometry feature, and the
 * layout depends on whether the feature is a GeomDefeature. getFeatureGroups lays out input
 * widgets from the operation's property set. For a GeomDefeature it also wires a "delete" and a
 * "deleteall" SyncAction into the "detail" selection widget. The input group's onShow attaches a
 * listener to the "entsize_action" button that toggles that detail selection, and onHide removes
 * it through the shared entsizeListener field. createContextToolBar shows defeature-type radio
 * actions only for GeomDefeature features and otherwise defers to GeomFeatureUi.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.actions.GeomDefeaturingAction;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.prop.SyncAction;
import com.zentaria.model.dbimodel.GeomDefeature;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Collection;
import java.util.Vector;

public class DefeatureUi extends GeomFeatureUi {

  /**
   * Holds the listener attached in the input group's onShow, so onHide can remove that same
   * instance from the "entsize_action" button; it is null until the group is first shown.
   */
  ICsTriggerListener entsizeListener;

  /**
   * Chooses the layout branch in getFeatureGroups, the result-group step and createContextToolBar;
   * SingleDefeatureUi reuses it for the same choice.
   */
  protected boolean isDefeature(GeomFeature feat) {
    return feat instanceof GeomDefeature;
  }

  /**
   * Enables the shared props.
   * @param type the defeaturing type, used for the icon name
   */
  public DefeatureUi(GeomDefeatures type) {

    // icon
    super(true, "defeature_" + type.toString() + ".png");
  }

  /**
   * For a GeomDefeature the result is one "ginput" group holding the input panel plus a
   * delete/delete-all action panel. For other features the input panel lists "delete" as a plain
   * property, and a selection-result group is appended when createResultGroup returns one.
   */
  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow cs, GeomSequence seq, GeomFeature feat) {

    // main panel
    PropPanel mainPanel = new PropPanel("mainpanel");

    PropertySet pPropset = feat.getOperation().getPropSet();


    if (this.isDefeature(feat)) {
      // ===================================================================
      // the defeature case
      // ===================================================================

      // input
      PropPanel inPanel = new PropPanel("inputpanel");
      // Property names are taken from the operation's property set in this display order; the
      // "detail" widget is located afterwards by its tag.
      String propNames[] = new String[]{"input",
                                        "entsizegroup", "detail" };

      PropWidgets.addWidgets(cs, inPanel, pPropset, propNames, true);

      // get the detail widget
      GeomSelectionWidget detailsel = null;
      // Scans the panel's child widgets for the one tagged "detail"; the raw double cast lets the
      // child collection be iterated as TaggedWidget, and if several children shared that tag the
      // last one would be kept.
      for (TaggedWidget pTagWid : (Collection<TaggedWidget>) (Collection) inPanel.getChildWidgets()) {
        if (pTagWid.getTag().equals("detail")) {
          detailsel = (GeomSelectionWidget) pTagWid;
        }
      }

      // A single column, so the input panel sits at row 0 and the action panel below it at row 1.
      mainPanel.setColumnCount(1);
      mainPanel.addWidget(inPanel, 0, 0);

      // action panel
      PropPanel actPanel = new PropPanel("actionpanel");
      SyncAction deleteAction = new SyncAction("delete");

      actPanel.addWidget(deleteAction, 0, 0);

      SyncAction deleteAllAction = new SyncAction("deleteall");

      actPanel.addWidget(deleteAllAction, 0, 1);

      // Registers both actions with the detail selection widget through setSyncActions.
      detailsel.setSyncActions(new SyncAction[]{deleteAction, deleteAllAction});

      mainPanel.addWidget(actPanel, 1, 0);
    } else {
      // ===================================================================
      // the non-defeature case
      // ===================================================================
      // input
      PropPanel inPanel = new PropPanel("inputpanel");
      // Same inputs as the defeature branch plus "delete", which here is an ordinary property
      // widget rather than a SyncAction; no action panel is built.
      String propNames[] = new String[]{"input",
                                        "entsizegroup", "detail", "delete"};

      PropWidgets.addWidgets(cs, inPanel, pPropset, propNames, true);
      mainPanel.setColumnCount(1);
      mainPanel.addWidget(inPanel, 0, 0);
    }

    // add the geom input group
    Vector<FeatureGroup> groups = new Vector<FeatureGroup>();

    // The anonymous subclass adds show/hide behaviour to the plain group: the entsize listener
    // exists only while the group is shown.
    groups.add(new FeatureGroup("ginput", feat.getOperation().getDescription(), mainPanel) {

      @Override
      public void onShow() {
        super.onShow();

        // The button is looked up by its tag inside this group's content panel, which is
        // mainPanel.
        CsPushButton entsizeSync =
          (CsPushButton) this.getContentPanel().getWidget("entsize_action");
        // A new listener is created on each show and stored in the outer field, so the matching
        // onHide removes exactly this instance.
        entsizeListener = new ICsTriggerListener() {

          public void triggerActivated(CsTriggerEvent arg0) {

            // find the detail selection and toggle it
            PropPanel inPanel =
              (PropPanel) getContentPanel().getWidget("inputpanel");

            for (TaggedWidget pTagWid : (Collection<TaggedWidget>) (Collection) inPanel.getChildWidgets()) {
              if (pTagWid.getTag().equals("detail")) {

                GeomSelectionWidget detailsel = (GeomSelectionWidget) pTagWid;
                // Toggles the detail selection: an active selection is deactivated, otherwise the
                // widget is given focus.
                if (detailsel.isSelectionActive()) {
                  detailsel.deactivateSelection();
                } else {
                  detailsel.requestFocus();
                }

                break;
              }
            }
          }
        };

        entsizeSync.addTriggerListener(entsizeListener);
      }

      @Override
      public void onHide() {

        // The guard covers onHide running before any onShow, while the field is still null.
        if (entsizeListener != null) {
          CsPushButton entsizeSync =
            (CsPushButton) this.getContentPanel().getWidget("entsize_action");
          entsizeSync.removeTriggerListener(entsizeListener);
        }
        super.onHide();
      }
    });

    // if not a defeature then add the result group
    if (!this.isDefeature(feat)) {
      // createResultGroup returns null when the operation has no result-selection properties, so
      // nothing is appended in that case.
      FeatureGroup resultGroup = this.createResultGroup(cs, feat);
      if (resultGroup != null)
        groups.add(resultGroup);
    }

    // return the groups
    return groups.toArray(new FeatureGroup[groups.size()]);
  }

  @Override
  public CsToolBarManager createContextToolBar(GeomSequence seq, GeomFeature feat, ContextInfo contextInfo) {

    // for other features do the same thing as in super class
    if (this.isDefeature(feat)) {
      // Add a toolbar
      CsToolBarManager pToolBarManager = new CsToolBarManager();
      pToolBarManager.addToolBar("settingstoolbar");

      // add the radio actions
      for (GeomDefeatures iter : GeomDefeatures.values()) {
        // Each GeomDefeatures value maps to an action tag made of its getAction() name plus
        // "_radio"; that action must already be registered with the desktop's action manager for
        // the cast and call below.
        String typeName = iter.getAction() + "_radio";
        GeomDefeaturingAction pAction =
          (GeomDefeaturingAction) contextInfo.getDesktop().getActionManager().getAction(
            new CsActionInfo(typeName));
        // Marks as selected only the radio whose defeature name equals this feature's tag, so the
        // toolbar shows which defeature type the feature is.
        pAction.setSelected(feat.tag().equals(pAction.getDefeatureName()));

        // add action to toolbar here
        pToolBarManager.addAction(typeName, "settingstoolbar");
      }
      // add the seperator
      pToolBarManager.addSeparator("settingstoolbar");

      // return the toolbar
      return pToolBarManager;
    } else {
      // Non-defeature features get the standard build toolbar from GeomFeatureUi, with null passed
      // as the context info.
      return super.createContextToolBar(seq, feat, null);
    }
  }
}
