/*
 * Builds the settings UI for a geometry feature that holds control points, and picks a custom
 * widget group for each group name. Build and submenu actions are withheld whenever the feature
 * sits inside a subfeature. A "Control_points" group becomes a single column of matrix panels, one
 * per item name. Each matrix panel lays out row labels, column labels and one edit field per
 * matrix cell, with an optional unit label and toggle button under each column. "Object_type"
 * groups hide themselves for features inside a subfeature, "Coordinates" groups become a
 * coordinate table, and any other name goes to the superclass.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropToggleButton;
import com.zentaria.propwidgets.PropUnitLabel;
import com.zentaria.util.classes.LabelAssociation;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWidget;

public class ControlPointsGUI extends GeomFeatureUi {

   public ControlPointsGUI(boolean needGroupIcon, String tree) {
      super(needGroupIcon, tree);
   }

   /**
    * This one test drives the three build and menu gates below and the visibility of the object
    * type group.
    */
   private boolean isSubFeature(GeomFeature feat) {
      return (feat.isInSubFeature());
   }
   
   @Override
   protected boolean canBuildSpecified(GeomSequence seq, GeomFeature feat) {
      return (!isSubFeature(feat));
   }
   
   @Override
   protected boolean canBuildPreceding(GeomSequence seq, GeomFeature feat) {
      return (!isSubFeature(feat));
   }
   
   @Override
   protected boolean canAddSubMenus(GeomSequence seq, GeomFeature feat) {
      return (!isSubFeature(feat));
   }
   
   @Override
   protected FeatureGroup createInfoGroup(GeomFeature feature, FeatureGroupInfo info, String viewName, CsWidget w) {
      String groupName = info.getGroupName();
      if (groupName.equals("Object_type")) {
         return new ChangeableFeatureGroup(viewName, groupName,
               w, info.isExpandable(), info.isExpanded(), new String[0]) {

            public void doAction() {
              setVisible(!isSubFeature((GeomFeature)getFeature())); // Hide the object type if it is inside a subfeature.
            }
         };
      } else if (groupName.equals("Control_points")) {
         return createControlPointsGroup(feature, info);
      } else if (groupName.equals("Coordinates")) {
         // The widget is cast to PropPanel, so a "Coordinates" group given any other widget type
         // throws ClassCastException.
         return new CoordinateTableFeatureGroup(viewName, groupName, (PropPanel) w, info.isExpandable(), info.isExpanded(), "table");
      } else
         return super.createInfoGroup(feature, info, viewName, w);
   }

   private FeatureGroup createControlPointsGroup(GeomFeature feature, FeatureGroupInfo info) {

      // The parent panel is returned inside the group even when there are no item names, in which
      // case it holds no widgets.
      PropPanel parent = new PropPanel("matrixpanel");
      int row = 0;
      String[] names = info.getItemNames();
      for (String name : names) {
         // Each item name must resolve to a property value on the feature, or this call chain
         // fails with a NullPointerException.
         final Property property = feature.getPropValueInternal(name).getProperty();
         PropPanel panel = createMatrixPanel(name, property);
         // This is set to the same value on every pass, so the panels stack top to bottom and each
         // one's grid row equals its position in names.
         parent.setColumnCount(1);
         parent.addWidget(panel, 0, row);
         row++;
      }
      return new FeatureGroup("controlpointsgroup", info.getGroupName(), parent);
   }

   private PropPanel createMatrixPanel(String name, Property property) {

      PropAnnotationInfo.AssociatedButtonInfo assocButton = property.getAnnotations().getAssociatedButtonInfo();
      // A button is added only when the annotation exists and is enabled; a disabled annotation
      // counts the same as none.
      final boolean hasButton = assocButton != null && assocButton.isEnabled();

      String[][] matrix = property.getStringMatrix();
      // Reading matrix[0] requires at least one row, so an empty matrix throws here; nx is the
      // number of columns in the first row and ny is the number of rows.
      int nx = matrix[0].length;
      int ny = matrix.length;

      // Create panel
      PropPanel panel = new PropPanel(name + "panel");

      // Grid layout: row 0 holds column labels and column 0 holds row labels, so cell (j, i) lands
      // at grid column i+1, row j+1. For a 2x3 matrix, edits fill columns 1 to 3 in rows 1 and 2,
      // unit labels go in row 4 and buttons in row 5, leaving row 3 empty.
      panel.useGridLayout();

      int[] rows = new int[ny];
      String[] rowLabels = new String[ny];
      for (int j = 0; j < ny; j++) {
         // Row label indices are offset by nx so they come after the column label indices; with nx
         // = 3 the row labels use 3, 4 and so on.
         PropLabel rowLabel = new PropLabel(name, j + nx);
         panel.addWidget(rowLabel, 0, j + 1);
         rows[j] = j + 1;
         rowLabels[j] = rowLabel.getTag();
      }

      // This passes grid rows 1 to ny, the rows where the row labels were just placed.
      panel.setLabelRows(rows);

      String[] colLabels = new String[nx];
      for (int i = 0; i < nx; i++) {
         PropLabel colLabel = new PropLabel(name, i);
         panel.addWidget(colLabel, i + 1, 0);
         colLabels[i] = colLabel.getTag();
      }

      for (int i = 0; i < nx; i++) {
         for (int j = 0; j < ny; j++) {
            // The edit takes row then column, while addWidget takes column then row.
            PropEdit edit = new PropEdit(name, j, i);
            LabelAssociation associateTable = new LabelAssociation();
            // Each cell is tied to the tags of its column label and row label, so both label loops
            // must run before this one.
            associateTable.setLabels(colLabels[i], rowLabels[j]);
            edit.setLabelAssociation(associateTable);
            panel.addWidget(edit, i + 1, j + 1);
         }
         // Display the unit.
         if (property.getCheck().getUnit() != null) {
            PropUnitLabel unitLabel = new PropUnitLabel(property.getName(), i, new String[0]);
            panel.addWidget(unitLabel, i + 1, ny + 2);
         }
         
         // Add the button below the unit label.
         if (hasButton) {
            // The toggle is bound to the annotation's property name and to this column index i, so
            // each column gets its own button.
            PropToggleButton propCompGeomButton = 
                  new PropToggleButton(assocButton.propName, 
                        new CsIcon(assocButton.icon), new CsIcon(assocButton.selectedIcon), i);
            propCompGeomButton.setToolTip(assocButton.toolTip);

            panel.addWidget(propCompGeomButton, i + 1, ny + 3);
         }
         
      }

      return panel;
   }
}
