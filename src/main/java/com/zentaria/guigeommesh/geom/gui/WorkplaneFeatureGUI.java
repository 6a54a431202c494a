/*
 * Supplies the context menu, settings groups and context toolbar for a work plane feature in a
 * geometry sequence. The menu extends the superclass menu with every operation in the WORKPLANE
 * GUI group. A 2D model view action is added as well, except on the CAD desktop or for a local
 * subsequence. getFeatureGroups builds one property panel per group from the operation's property
 * set and appends a result group when one exists. The local coordinate group is given the plane
 * type property name, and its doAction shows the group only when the WorkPlane operation reports a
 * local coordinate system.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geom.WorkPlane;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.actions.GeomBuildAction;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;

public class WorkplaneFeatureGUI extends GeomFeatureUi {

   /**
    * This is the icon file name that getIcon returns.
    */
   public static final String iconFile = "workplane.png";
   
   public WorkplaneFeatureGUI() {
      super(false);
   }

   @Override
   public CsMenuManager createContextMenu(GeomSequence seq, GeomFeature feature, String perspectiveName) {
      CsMenuManager menuMgr = super.createContextMenu(seq, feature, perspectiveName);

      // The separator keeps the work plane actions apart from the superclass entries in the "tree"
      // group.
      menuMgr.addSeparator("tree");

      // Add the operations that belong to the work plane GUI group
      for (GeomOperationID.ID id : GeomOperationID.ID.values()) {
         if (id.getGuiGroup().equals(GeomOperationID.GUI_GROUP.WORKPLANE)) {
            menuMgr.addAction(id.getActionName(), "tree");
         }
      }

      // The 2D view action needs both conditions: not running as the CAD desktop, and a sequence
      // that is not a local subsequence.
      if (!SystemUtil.isCadDesktop()) {
         // Don't add a menu item for a local subsequence
         if (!seq.isLocalSubsequence()) {
            menuMgr.addSeparator("tree");
            menuMgr.addAction("view_ModelView2D", "tree");
         }
      }

      return menuMgr;
   }

   @Override
   public FeatureGroup[] getFeatureGroups(DesktopWindow win, GeomSequence seq, GeomFeature f) {

      // The shared-property setting is read once and passed to every addWidgets call below.
      boolean showShared = getEnableSharedProps();
      PropertySet propSet = f.getOperation().getPropSet();

      ArrayList<FeatureGroup> groups = new ArrayList<FeatureGroup>();

      // Plane definition
      FeatureGroupInfo vertInfo = new FeatureGroupInfo("Plane_definition", true, true, new String[] { "planetype" });
      PropPanel selectionPanel = new PropPanel("thepanel1");
      // Each group gets its own uniquely named panel filled from the same property set with that
      // group's single item.
      PropWidgets.addWidgets(win, selectionPanel, propSet, vertInfo.getItemNames(), showShared);
      groups.add(createSelectionGroup(vertInfo, "group1", selectionPanel));

      // Local coordinate system.
      FeatureGroupInfo localCoordInfo = new FeatureGroupInfo("Local_coordinate_system", false, true, new String[] { "csplanetype" });
      PropPanel localCoordPanel = new PropPanel("thepanel2");
      PropWidgets.addWidgets(win, localCoordPanel, propSet, localCoordInfo.getItemNames(), showShared);
      groups.add(createLocalCoordGroup(localCoordInfo, "group2", localCoordPanel));

      // get unite object data
      FeatureGroupInfo uniteInfo = new FeatureGroupInfo("Unite_objects", true, true, new String[] { "unite" });
      PropPanel unitePanel = new PropPanel("thepanel3");
      PropWidgets.addWidgets(win, unitePanel, propSet, uniteInfo.getItemNames(), showShared);
      // The unite and part instance groups go through the inherited createInfoGroup, with the
      // filled panel passed as the widget.
      groups.add(createInfoGroup(f, uniteInfo, "group3", unitePanel));

      // The part instances group is added only for features in a subsequence.
      if (seq.isSubsequence()) {
         // Part instances
         FeatureGroupInfo timesInfo = new FeatureGroupInfo("Part_instances", true, true, new String[] { "showworkplane" });
         PropPanel instancesPanel = new PropPanel("thepanel4");
         PropWidgets.addWidgets(win, instancesPanel, propSet, timesInfo.getItemNames(), showShared);
         groups.add(createInfoGroup(f, timesInfo, "group4", instancesPanel));
      }

      // createResultGroup may return null, in which case no result group is added.
      FeatureGroup resultGroup = createResultGroup(win, f);
      if (resultGroup != null)
         groups.add(resultGroup);

      // The array keeps the order in which the groups were added.
      return groups.toArray(new FeatureGroup[groups.size()]);
   }

   @Override
   public CsToolBarManager createContextToolBar(GeomSequence geomSeq, GeomFeature f, ContextInfo contextInfo) {

      CsToolBarManager result = new CsToolBarManager();

      result.addToolBar("settingstoolbar");
      result.addAction(GeomBuildAction.TYPE.SHOW_WORKPLANE.getActionName(), "settingstoolbar");
      result.addSeparator("settingstoolbar");

      // This adds a "toolbar_build" menu whose default action builds the selected feature; the
      // dotted path "settingstoolbar.toolbar_build" below places BUILD_PRECEDING inside that menu.
      result.addMenuWithAction("toolbar_build", "", new CsActionInfo("geom_build_selected_menu"), "settingstoolbar");

      result.addAction(new CsActionInfo(GeomBuildAction.TYPE.BUILD_PRECEDING.getActionName()), "settingstoolbar.toolbar_build");
      // A sequence with a finalize step gets the build-all-objects action; any other sequence gets
      // plain build-all.
      if (geomSeq.isHasFinalize()) {
         result.addAction(GeomBuildAction.TYPE.BUILD_ALL_OBJECTS.getActionName(), "settingstoolbar");
      } else {
         result.addAction(GeomBuildAction.TYPE.BUILD_ALL.getActionName(), "settingstoolbar");
      }

      result.addAction("highlight_result", "settingstoolbar");

      return result;
   }

   @Override
   public String getIcon() {

      return iconFile;
   }

   FeatureGroup createSelectionGroup(FeatureGroupInfo info, String viewName, PropPanel pl) {

      return new GeomSelectionChangeableFeatureGroup(viewName, info.getGroupName(), 
            pl, info.isExpandable(), info.isExpanded(), "planetype", false);
   }

   FeatureGroup createLocalCoordGroup(FeatureGroupInfo info, String viewName, CsWidget w) {

      return new ChangeableFeatureGroup(viewName, info.getGroupName(), w, info.isExpandable(), info.isExpanded(),
            new String[] { "planetype" }) {
         public void doAction() {
            // The cast requires the feature's operation to be a WorkPlane, or it throws
            // ClassCastException.
            WorkPlane op = (WorkPlane) getFeature().getOperation();
            boolean hasLocalCoordSys = op.hasLocalCoordSystem();
            setVisible(hasLocalCoordSys);
         }
      };
   }
}
