/*
 * Builds the property group for a geometry feature's settings, replacing the group named
 * Coordinate_system with one that shows or hides itself from the feature's specify1 and specify2
 * values; any other group name is built by the parent class.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.widgets.CsWidget;

public class CoordinateSystemGroupFactory extends GeomFeatureUi {
   
   public CoordinateSystemGroupFactory(boolean standard, String groupName) {
      super(standard, groupName);
   }
   
   @Override
   protected FeatureGroup createInfoGroup(GeomFeature feature,
                                          FeatureGroupInfo info,
                                          String tag, CsWidget infoWidget) {
      final String gName = info.getGroupName();

      if(gName.equals("Coordinate_system")) {
         return  new ChangeableFeatureGroup(tag,info.getGroupName(),
                                            infoWidget,info.isExpandable(),
                                            info.isExpanded(),
                                            new String[] { "specify1", "specify2" }) {
            public void doAction() {
               // Visible when either property equals "coord"; e.g. specify1="coord", specify2="x"
               // shows the group, while neither being "coord" hides it.
               setVisible(getFeature().getString("specify1").equals("coord")||
                          getFeature().getString("specify2").equals("coord"));
            }
         };                 
      }
      
      return super.createInfoGroup(feature,info,tag,infoWidget);
   }
}
