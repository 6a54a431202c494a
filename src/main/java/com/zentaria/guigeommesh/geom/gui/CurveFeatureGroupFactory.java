/*
 * Chooses the property group for a curve feature by group name: End_conditions gets a group whose
 * visibility follows four feature properties, Interpolation_points gets a coordinate table bound
 * to the "table" property, and any other name falls through to the parent class.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsWidget;

public class CurveFeatureGroupFactory extends ControlPointsGUI {
   
   public CurveFeatureGroupFactory(boolean standard, String groupName) {
      super(standard, groupName);
   }
   
   @Override
   protected FeatureGroup createInfoGroup(GeomFeature feature,FeatureGroupInfo info,
                                          String tag,CsWidget infoWidget) {
      final String gName = info.getGroupName();
      
      if(gName.equals("End_conditions")) {
         return new ChangeableFeatureGroup(tag,info.getGroupName(),
                                           infoWidget,info.isExpandable(),
                                           info.isExpanded(),
                                           new String[] { "type", "rtol",
                                                 "source", "struct" }) {
            public void doAction() {
               // Shown only when type is open, rtol is exactly zero, and the feature is not both
               // read from a file and structured sectionwise; e.g. open, 0, file, sectionwise
               // hides it, while the same values with source=user show it.
               setVisible(getFeature().getString("type").equals("open")&&
                          getFeature().getDouble("rtol")==0&&
                          !(getFeature().getString("source").equals("file")&&
                            getFeature().getString("struct").equals("sectionwise")));
            }
         };
      } else if(gName.equals("Interpolation_points")) {
         // The cast requires the info widget for this group to be a PropPanel; any other widget
         // type throws ClassCastException.
         return new CoordinateTableFeatureGroup(
               tag, info.getGroupName(), 
               (PropPanel) infoWidget, info.isExpandable(),
               info.isExpanded(), "table");
      }

      return super.createInfoGroup(feature,info,tag,infoWidget);
   }
}
