/*
 * Builds the property-editing panels shown for a geometry operation feature, reading the
 * operation's property set from the feature object. getFeatureGroups returns groups in a fixed
 * order: the object type, a vertex grid for the matrix property "p", the coordinate system, and an
 * optional result group last. In the grid, row 0 holds column headers, column 0 holds row headers,
 * and each edit cell is bound to the tags of its two headers. getIcon picks an image from the
 * operation ID given to the constructor.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropUnitLabel;
import com.zentaria.util.classes.TagPair;

import java.util.ArrayList;

public class OperationFeaturePanels extends GeomFeatureUi {
   private GeomOperationID.ID operationId;

   public OperationFeaturePanels(final GeomOperationID.ID operationId) {
      this.operationId = operationId;
   }

   @Override
   public FeatureGroup[] getFeatureGroups(final DesktopWindow desktopWindow, final GeomSequence sequence,
                                          final GeomFeature gmObj) {
      final ArrayList list = new ArrayList();
      final PropertySet propSet = gmObj.getOperation().getPropSet();

      final PropPanel panel = new PropPanel("proppanel");

      PropWidgets.addProperties(desktopWindow, panel, propSet, new String[]{"type"});

      list.add(new FeatureGroup("group", "Object_type", panel));

      final PropPanel panel2 = new PropPanel("matrixpanel");
      final String outerPropName = "p";
      Property prop = propSet.getValidProperty(outerPropName);
      final String[][] stringMatrix = prop.getStringMatrix();

      final int rowCount = stringMatrix.length;
      // The column count is taken from the first row only, so every row is expected to have this
      // length.
      final int columnCount = stringMatrix[0].length;

      PropPanel panel3 = new PropPanel(outerPropName + "panel");
      panel3.initLayout();

      final int[] rowIndex = new int[rowCount];
      final String[] rowTags = new String[rowCount];

      // Row header labels are indexed after the column header labels
      for (int i = 0; i < rowCount; ++i) {
         // Label indices continue after the column labels: with 3 rows and 2 columns, column
         // labels use 0 and 1 and row labels use 2, 3 and 4.
         PropLabel rowLabel = new PropLabel(outerPropName, columnCount + i);

         panel3.add(rowLabel, 0, i + 1);
         rowIndex[i] = i + 1;
         rowTags[i] = rowLabel.getTag();
      }

      // The panel is told which grid rows hold row labels, here rows 1 to rowCount.
      panel3.setLabelRows(rowIndex);

      final String[] columnTags = new String[columnCount];

      for (int i = 0; i < columnCount; ++i) {
         PropLabel columnLabel = new PropLabel(outerPropName, i);

         panel3.add(columnLabel, i + 1, 0);
         columnTags[i] = columnLabel.getTag();
      }

      for (int i = 0; i < columnCount; ++i) {
         for (int j = 0; j < rowCount; ++j) {
            PropEdit propEdit = new PropEdit(outerPropName, j, i);
            TagPair binding = new TagPair();

            // Binding each cell to its column and row header tags links the edit to the labels for
            // its position.
            binding.setTags(columnTags[i], rowTags[j]);
            propEdit.setLabelTags(binding);
            panel3.add(propEdit, i + 1, j + 1);
         }

         if (prop.getCheck().getUnit() != null) {
            final PropUnitLabel unitLabel = new PropUnitLabel(prop.getName(), i, new String[0]);

            // Unit labels go in grid row rowCount + 2, leaving row rowCount + 1 empty; with 3 rows
            // they land in row 5.
            panel3.add(unitLabel, i + 1, rowCount + 2);
         }
      }

      panel2.setLayoutStyle(1);
      panel2.add(panel3, 0, 0);

      list.add(new FeatureGroup("group2", "Vertices", panel2));

      final PropPanel coordSysPropPanel = new PropPanel("pCoordsys");

      PropWidgets.addProperties(desktopWindow, coordSysPropPanel, propSet, new String[]{"wpsrc", "workplane"});
      list.add(new FeatureGroup("coordsys", "Coordinate_system", coordSysPropPanel));
      // The result group is appended last and only when one exists.
      final FeatureGroup additionalGroup = this.createResultGroup(desktopWindow, gmObj);
      if (additionalGroup != null) {
         list.add(additionalGroup);
      }
      // The cast is needed because the list is a raw ArrayList.
      return (FeatureGroup[]) list.toArray(new FeatureGroup[list.size()]);
   }

   @Override
   public String getIcon() {
      switch (operationId) {
         case HEXAHEDRON:
            return "hexahedron.png";
         case TETRAHEDRON:
            return "tetrahedron.png";
         default:
            // Any other operation falls back to the inherited icon.
            return super.getIcon();
      }
   }

}
