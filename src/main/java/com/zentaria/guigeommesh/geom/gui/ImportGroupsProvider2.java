/*
 * Supplies the settings groups for a geometry feature kept in step with a CAD package.
 * getFeatureGroups reads the operation's property set and assembles, in order, a synchronize
 * group, a CAD parameters group, an import options group, an optional associativity group and,
 * outside the CAD desktop, either one selection-table group per selection level or a result group.
 * The nested groups hold the current GeomFeature in a field set by setProperties and cleared by
 * clearProperties, so their onShow, readValues and event handling expect properties to be set
 * first. The refresh action reads that field from its group when it runs.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.DesktopAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.prop.EntityPropertyProvider;
import com.zentaria.guimph.prop.SyncAction;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyProvider;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Feature groups for geometry features synchronized with a CAD package.
 */
public class ImportGroupsProvider2 extends GeomFeatureUi {
   
   public ImportGroupsProvider2() {
      super(true,"geom_bidirectional.png");
   }
   
   /**
    * Base for the groups below; caches the edited feature so subclasses and the refresh action can
    * reach it without the property provider.
    */
   private static class GeomFeatureGroup extends FeatureGroup {
      protected GeomFeature feature = null;
      
      public GeomFeatureGroup(String id, String displayName, CsWidget groupWidget, 
            boolean isExp, boolean isExpandable) {
         super(id, displayName, groupWidget, isExp, isExpandable);
      }

      @Override
      public void setProperties(PropertyProvider props) {
         // Requires an EntityPropertyProvider whose entity is a GeomFeature, otherwise
         // ClassCastException; the field is set before the parent call so it is in place for any
         // subclass hook that call reaches.
         feature = (GeomFeature) ((EntityPropertyProvider) props).getEntity();
         super.setProperties(props);
      }

      @Override
      public void clearProperties(PropertyProvider props) {
         // Cleared before the parent call; code running afterwards sees null, which
         // refreshVisibility and doAction check for.
         feature = null;
         super.clearProperties(props);
      }
   }
   
   /**
    * Push action on the parameter group's section toolbar that re-reads CAD parameters into the
    * group's current feature; it records no undo step and runs with blocking progress.
    */
   static class RefreshCadAction extends DesktopAction {
      // Action id.
      public static final String ACTION_ID = "livelink_refresh";
      
      /**
       * Owning group, read when the action runs, so the refresh targets whatever feature the group
       * holds at that moment.
       */
      private final CadParameterGroup group;

      public RefreshCadAction(CadParameterGroup group) {
         super(ACTION_ID, CsAction.ActionType.PUSH,
            "Activate",
            new CsIcon("refresh.png"),
            "Update_parameters_from_CAD", new CsAction.KeyboardAccelerator[] {});
         this.group = group;
      }
      
      /**
       * Sets the desktop window of the action.
       */
      public void setWindow(MphDesktopWindow window) {
         setDesktop(window);
      }
      
      protected void doAction() {
         GeomFeature geomFeat = group.feature;
         // Does nothing while the group holds no feature.
         if(geomFeat != null) {
            // Pulls the parameter table from CAD with both flags true, unlike the false/false call
            // made each time the group is shown.
            geomFeat.updateCadParamTable(true, true);
            // Update the model tree node of the feature
            getMphDesktop().getModelTree().updateNode(geomFeat);
         }
      }
      
      /**
       * Override the default undo type.
       *
       * @return UndoType.NONE
       */
      public UndoType getUndoType() {
         return UndoType.NONE;
      }
      
      /**
       * Override the default progress type.
       *
       * @return ProgressType.BLOCKING
       */
      protected ProgressType getProgressType() {
         return ProgressType.BLOCKING;
      }

   }
   
   
   
   /**
    * Parameter group with a section toolbar holding the refresh button; the button's enabled state
    * follows the CAD feature version and its desktop is refreshed on every readValues.
    */
   private static class CadParameterGroup extends GeomFeatureGroup {
      /**
       * Field initializers run before the constructor body, so the action already exists when it
       * is registered on the toolbar below.
       */
      private final RefreshCadAction refreshAction = new RefreshCadAction(this);
      public CadParameterGroup(String id, String displayName,  CsWidget groupWidget, 
            boolean isExp) {
         super(id, displayName, groupWidget, true, isExp);
         // Set up the section toolbar
         CsMenuManager mm = new CsMenuManager();
         // The menu manager places the action id on a toolbar named sectiontoolbar, and the action
         // manager, scoped to this group's content panel, supplies the matching action object;
         // both are handed over together.
         mm.addMenu("sectiontoolbar", "#Section_bar", null);
         mm.addAction(RefreshCadAction.ACTION_ID, "sectiontoolbar");
         CsActionContext actCont = new CsActionContext(CsActionContext.Type.SECTION, getContentPanel().getTag());
         CsActionManager am = new CsActionManager(actCont);
         am.addAction(refreshAction);
         setSectionToolBar(mm, am);
      }
      
      @Override
      public void onShow() {
         super.onShow();
         // Reads the table with both flags false on every show; feature must already be set by
         // setProperties.
         feature.updateCadParamTable(false, false);
         int cadOptions = feature.queryCadFeatureVersion("getParameterInfo");
         // Enabled only when the CAD side reports a version above zero for getParameterInfo; zero
         // or a negative value disables the button.
         refreshAction.setEnabled(cadOptions > 0);
      }
      
      @Override
      public void readValues() {
         super.readValues();
         // doAction needs the desktop to update the model tree, so the current desktop is handed
         // over on every read; the cast requires an MphDesktopWindow.
         this.refreshAction.setWindow((MphDesktopWindow)getDesktop());
      }
   }
   
   /**
    * Group around one selection-name table that is visible only while the feature's string array
    * for its tag is non-empty, rechecked on every readValues and selchanged event; a table
    * listener is attached between onShow and onHide.
    */
   private static class SelectionTableGroup extends GeomFeatureGroup implements IEventHandler {
      /**
       * Non-null only between onShow and onHide.
       */
      private SelectionTableListener handler = null;
      private final String tag;
      
      public SelectionTableGroup(String id, String displayName,  CsWidget groupWidget, 
            boolean isExp, TablePropertyWidget tableProp, String tag) {
         super(id, displayName, groupWidget, true, isExp);
         this.tableProperty= tableProp;
         this.tag = tag;
      }
      private TablePropertyWidget tableProperty;
      
      @Override
      public void onShow() {
         super.onShow();
         // A new listener is built on each show, bound to the current feature, tag, desktop and
         // table, and registered as both property and table listener.
         handler = new SelectionTableListener(this.feature, tag, (MphDesktopWindow)getDesktop(), tableProperty);
         this.tableProperty.addPropertyListener(handler);
         ((CsTable) tableProperty.createWidget()).addTableListener(handler);
      }
      
      @Override
      public void onHide() {
         ((CsTable) tableProperty.createWidget()).removeTableListener(handler);
         this.tableProperty.removePropertyListener(handler);
         // Dropped only after both removals, which need the same instance that onShow registered.
         handler = null;
         super.onHide();
      }
      
      @Override
      public void setProperties(PropertyProvider props) {
         super.setProperties(props);
         
         // Runs after super.setProperties so feature is set; subscribes this group to the
         // feature's selchanged events for its tag, which requires an MphDesktopWindow with a
         // model.
         MphDesktopWindow desktop = (MphDesktopWindow) this.getDesktop();
         Model model = desktop.getModel();
         EventManagerWrapper ew = new EventManagerWrapper(model);
         ew.addPropertyQueuedEventHandler(feature, "selchanged", this, 
            MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {tag});
      }

      @Override
      public void clearProperties(PropertyProvider props) {
         MphDesktopWindow desktop = (MphDesktopWindow) this.getDesktop();
         Model model = desktop.getModel();
         EventManagerWrapper ew = new EventManagerWrapper(model);
         // Uses the same feature, event name, flag and tag as the subscription, and runs before
         // the parent call clears feature, so it removes exactly what setProperties added.
         ew.removePropertyQueuedEventHandler(feature, "selchanged", this, 
            MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {tag});
         super.clearProperties(props);
      }
      
      @Override
      public void readValues() {
         super.readValues();
         refreshVisibility();
      }
      
      
      public PrimitiveModelEntity getOwner() {
         return null;
      }

      public void handleEvent(NodeEvent arg0) {
         // Only selchanged events trigger a visibility check.
         if(arg0.getTag().equals("selchanged")) {
            refreshVisibility();
         }
      }


      // Shows the group only when the feature has selections for the tag
      private void refreshVisibility() {
         if(this.feature != null) {
            // E.g. tag seltagdom with an empty array hides the group and one entry shows it; with
            // no feature the visibility is left as it was.
            setVisible(this.feature.getStringArray(this.tag).length != 0);
         }
      }
   }
   
   

   @Override
   public FeatureGroup[] getFeatureGroups(DesktopWindow desktop,
                                          GeomSequence sequence, 
                                          GeomFeature feature) {
      
      PropertySet ps = feature.getOperation().getPropSet();
      
      ArrayList<FeatureGroup> groupList = new ArrayList<FeatureGroup>();
      
      // livelink is true on the CAD desktop, where the first group is titled Update; elsewhere it
      // is titled Synchronize.
      boolean livelink = SystemUtil.isCadDesktop();
      String title = livelink ? "Update" : "Synchronize";
      
      PropPanel widget = new PropPanel("syncbutton");
      if (livelink) {
         widget.setColumns(2);
         // On the CAD desktop the sync button goes first, at column 0 of a two-column panel.
         widget.add(new SyncAction("synchronize"), 0,0);
      }
      // When the feature has a synchronizewith property, it is added to the same panel through a
      // PropWidgetGroup and the panel is widened to three columns.
      if (feature.hasProperty("synchronizewith")) {
         PropWidgetGroup pwg = new PropWidgetGroup(desktop, widget, false, false, new CsLayoutGroup());
         if (livelink) {
            pwg.setColored();
         }
         widget.setColumns(3);
         pwg.addProperty(ps.getValidProperty("synchronizewith"), ps);
      } 
      if(!livelink){
         // Sync action after the other widgets
         widget.setColumns(2);
         // Elsewhere the button is added last, at the column index reported after the count is
         // reset to 2.
         widget.add(new SyncAction("synchronize"), widget.getColumnCount(), 0);
      }
      FeatureGroup syncGroup = new FeatureGroup("syncgroup",title,widget,false,true);
      groupList.add(syncGroup);
      
      // Now for parameters
      PropPanel expParam = new PropPanel("exp");
      // The param and roparam properties share one panel.
      PropWidgets.addWidgets(desktop, expParam, ps, new String[] {"param","roparam"}, true);
      String title1 = "Parameters_in_CAD_package";
      // DESIGN and CAD_IMPORT desktops show the parameters as CAD model dimensions; other desktops
      // use the CAD package title.
      if(SystemUtil.getDesktopType() == SystemUtil.DesktopType.DESIGN || 
            SystemUtil.getDesktopType() == SystemUtil.DesktopType.CAD_IMPORT) {
         title1 = "CAD_model_dimensions";
      }
      // livelink is passed as the group's isExp argument.
      CadParameterGroup parameterGroup = new CadParameterGroup("expgroup",title1,expParam,livelink);
      groupList.add(parameterGroup);
      
      
      PropPanel widget2 = new PropPanel("options");
      PropWidgets.addWidgets(desktop, widget2, ps, new String[] {"synchronize"}, true);

      FeatureGroup fg4 =
         new FeatureGroup("optgroup","Import_options",
                          widget2,true,false);
      groupList.add(fg4);
      // The associativity group is added only when the CAD feature reports a setAssocFlags version
      // above zero.
      if(feature.queryCadFeatureVersion("setAssocFlags") > 0) {
         PropPanel assocParam = new PropPanel("associativity");
         PropWidgets.addWidgets(desktop, assocParam, ps, new String[] {"assocfaces","assocedges", "assocvertices"}, true);
         FeatureGroup assocGroup = new FeatureGroup("assocgroup","Associativity",assocParam,true,false);
         groupList.add(assocGroup);
      }
      // Selection or result groups are added only outside the CAD desktop.
      if(!SystemUtil.isCadDesktop()) {
         if(feature.getOperation().supportsLLSelectionTransfer()) {
            // tags and titles are parallel and must keep equal length and order; each pair yields
            // panel panelsel<tag>, property selname<tag>, group selectiongroup<tag> and event tag
            // seltag<tag>, e.g. dom gives selnamedom, seltagdom and Domain_selections.
            String[] tags = new String[] {"obj","dom","bnd","edg","pnt"};
            String[] titles = new String[] {"Object","Domain","Boundary","Edge","Point"};
            for (int i = 0; i < tags.length; i++) {
               PropPanel repParam = new PropPanel("panelsel" + tags[i]);
               String parameName = "selname" + tags[i];
               PropWidgets.addWidgets(desktop, repParam, ps, new String[] {parameName}, true); 
               // Find the table widget of the selection name property
               TablePropertyWidget table = null;
               // The raw double cast lets the widget collection be iterated as TaggedWidget; if no
               // widget carries the property's tag, table stays null and is passed on as null.
               for(TaggedWidget tw : (Collection<TaggedWidget>) (Collection) repParam.getWidgets()) {
                  if (parameName.equals(tw.getTag())) {
                     table = (TablePropertyWidget) tw;
                     break;
                  }
               }
               FeatureGroup repGroup = new SelectionTableGroup("selectiongroup" + tags[i], titles[i] + "_selections", repParam,livelink,table,"seltag"+tags[i]);
               groupList.add(repGroup);
            }
         } else {
            FeatureGroup resultGroup = createResultGroup(desktop,feature);
            // A null result group is skipped.
            if(resultGroup != null) {
               groupList.add(resultGroup);
            }
         }
      } 
      // The array keeps insertion order, which is the order the groups were added above.
      return (FeatureGroup[]) groupList.toArray(new FeatureGroup[0]);
   }
}
