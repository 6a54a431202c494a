/*
 * Supplies the UI for problem features, keyed by the operation ID given to the constructor.
 * getIcon maps that ID to an error icon, a warning icon, or none. The context menu and toolbar are
 * always empty, and the highlight-result button is turned off. Info groups are built as
 * GeomProblemFeatureGroup instances.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class GeomProblemFeatureSupport extends GeomFeatureUi {
   /**
    * Set once in the constructor and read only by getIcon to pick the icon.
    */
   GeomOperationID.ID operationId;

   public GeomProblemFeatureSupport(GeomOperationID.ID operationId) {
      super(true);
      this.operationId = operationId;
   }
   
   @Override
   public CsMenuManager createContextMenu(GeomSequence sequence, GeomFeature nd, String windowId) {
	      return new CsMenuManager();
   }
   
   @Override
   public CsToolBarManager createContextToolBar(GeomSequence geom, GeomFeature nd, ContextInfo contextInfo) {
	      return new CsToolBarManager();
   }

   @Override
   public String getIcon() {
      // A null operationId throws NullPointerException here, because a Java switch on an enum
      // cannot take null.
      switch (this.operationId) {
         case PROBLEM_ERROR_1:
         case PROBLEM_ERROR_2:
         case PROBLEM_ERROR_3:
            return "error.png";
         case PROBLEM_WARNING_1:
         case PROBLEM_WARNING_2:
         case PROBLEM_WARNING_3:
         case PROBLEM_WARNING_4:
         case PROBLEM_WARNING_5:
            return "warning_problem.png";
         default:
            // Any ID that is not one of the listed error or warning cases gets no icon name.
            return null;
      }
   }
   
   @Override
   public boolean hasHighlightResultButtonInSettings(GeomSequence geomSeq, GeomFeature feature) {
	   // Returning false keeps the highlight-result button out of the settings for every problem
	   // feature.
	   return false;
   }

   @Override
   protected FeatureGroup createInfoGroup(GeomFeature feature, FeatureGroupInfo groupInfo, String groupId, CsWidget widget) {
      // The group id and the widget pass straight through, and the display name comes from
      // groupInfo.
      return new GeomProblemFeatureGroup(groupId, groupInfo.getGroupName(), widget);
   }
}
