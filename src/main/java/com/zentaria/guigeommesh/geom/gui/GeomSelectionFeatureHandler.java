/*
 * Supplies the settings UI for a geometry selection feature, with every choice keyed by the
 * operation ID given at construction. getFeatureGroups builds the setting groups. For explicit
 * selections, it first switches the contact-angle property on or off, then builds a custom
 * entities panel that stands in for the first building block. Every other ID gets its groups
 * straight from the factory. The same ID picks the tree icon and the feature view ID, and the
 * context menu extends the inherited one with settings visibility actions.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geom.GeomSequenceSelection;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.selection.ExplicitSelectionFeatureGroup;
import com.zentaria.guimph.selection.SelectionGroupFactory;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.properties.PropBlock;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.ArrayMethods;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.Arrays;

public class GeomSelectionFeatureHandler
  extends GeomFeatureUi
{
  /**
   * Set once by the constructor and read by the switches in getFeatureGroups, getIcon and
   * getFeatureViewID.
   */
  GeomOperationID.ID operationId;
  
  public GeomSelectionFeatureHandler(GeomOperationID.ID operationId)
  {
    super(false);
    this.operationId = operationId;
  }
  
  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow w, GeomSequence geom, GeomFeature feature)
  {
    // The cast runs before the switch, so every operation ID needs the feature's operation to be a
    // GeomSequenceSelection, or a ClassCastException is thrown.
    GeomSequenceSelection op = (GeomSequenceSelection)feature.getOperation();
    PropBlock[] propBlocks = op.getBuildingBlocks();
    switch (operationId)
    {
    case EXPLICITSELECTION: 
      PropertySet ps = feature.getOperation().getPropSet();
      
      GeomObjectSelection inputsel = feature.selection("selection");
      
      Property showcontangprop = ps.getFromAllProperty("showcontang");
      // If the geometry, the input selection or the property is missing, showcontang keeps its
      // current value.
      if ((geom != null) && (inputsel != null) && (showcontangprop != null))
      {
        // Contact angle settings only apply to boundaries and edges in 3D, and to edges in 2D
        int seldim = inputsel.getDim();int geomdim = geom.getSDim();
        // For example, 3D geometry with a boundary selection (dim 2) gives true, 3D with a domain
        // selection (dim 3) gives false, and 2D with a domain selection (dim 2) gives false.
        showcontangprop.set(((geomdim == 3) && ((seldim == 2) || (seldim == 1))) || ((geomdim == 2) && (seldim == 1)));
      }
      PropPanel topPanel = new PropPanel("entities");
      PropWidgetGroup propwidgroup = new PropWidgetGroup(w, topPanel, false, false, new CsLayoutGroup());
      
      propwidgroup.addProperty(ps.getValidProperty("selection"), true, false);
      
      // Row counter for the subpanels below; the post-increments place the checkbox panel at 1 and
      // the angle panel at 2.
      int propNumSelBox = 1;
      

      PropPanel boolnpropPanel = new PropPanel("pgp_group");
      PropWidgets.addProperties(w, boolnpropPanel, ps, new String[] { "showcontang" });
      boolnpropPanel.finishLayout();
      
      topPanel.addSubPanel(boolnpropPanel, propNumSelBox++, 0, 1, 3);
      

      PropPanel anglepropPanel = new PropPanel("pgp_angletol");
      PropWidgets.addProperties(w, anglepropPanel, ps, new String[] { "showangletol" });
      // Indented one level with a small top gap, and column 1 fills the spare width.
      anglepropPanel.setIndent(1);
      anglepropPanel.setTopGap(1);
      anglepropPanel.setFillColumns(new int[] { 1 });
      anglepropPanel.finishLayout();
      topPanel.addSubPanel(anglepropPanel, propNumSelBox++, 0, 1, 3);
      

      ExplicitSelectionFeatureGroup mainGroup = new ExplicitSelectionFeatureGroup("entities", "Entities_to_select", topPanel, true, true);
      


      // The first building block is replaced by the custom group above
      PropBlock[] remainingPropBlocks = (PropBlock[])Arrays.copyOfRange(propBlocks, 1, propBlocks.length);
      // If propBlocks is empty, the copy above throws, because start index 1 exceeds length 0;
      // with exactly one block, no factory groups are added.
      FeatureGroup[] remainingGroups = SelectionGroupFactory.createGroups(w, remainingPropBlocks, feature);
      // The custom group comes first, followed by the factory groups in their building-block
      // order.
      return (FeatureGroup[])ArrayMethods.concat(new FeatureGroup[][] { { mainGroup }, remainingGroups });
    }
    // All non-explicit IDs reach here and get one factory group set built from every building
    // block.
    return SelectionGroupFactory.createGroups(w, propBlocks, feature);
  }
  
  @Override
  public CsMenuManager createContextMenu(GeomSequence seq, GeomFeature feature, String includeGroup)
  {
    CsMenuManager mainMenu = super.createContextMenu(seq, feature, includeGroup);
    // Both actions go into the "tree" group, so hide and show are offered side by side.
    mainMenu.addAction(HideSettingsAction.Type.HIDE_SETTINGS.getId(), "tree");
    mainMenu.addAction(HideSettingsAction.Type.SHOW_SETTINGS.getId(), "tree");
    return mainMenu;
  }
  
  @Override
  public String getIcon()
  {
    switch (operationId)
    {
    case BOXSELECTION: 
      return "geom_selection_box.png";
    case CYLINDERSELECTION: 
      return "geom_selection_cylinder.png";
    // Ball and disk selections share one icon.
    case BALLSELECTION: 
    case DISKSELECTION: 
      return "geom_selection_ball.png";
    case UNIONSELECTION: 
      return "geom_selection_union.png";
    case ADJACENTSELECTION: 
      return "geom_selection_adjacent.png";
    case INTERSECTIONSELECTION: 
      return "geom_selection_intersection.png";
    case DIFFERENCESELECTION: 
      return "geom_selection_difference.png";
    case COMPLEMENTSELECTION: 
      return "geom_selection_complement.png";
    }
    // Explicit selections and any ID not listed above use the generic selections icon.
    return "geom_selections.png";
  }
  



  @Override
  public FeatureViewID getFeatureViewID()
  {
    switch (operationId)
    {
    case EXPLICITSELECTION: 
      return FeatureViewID.GEOMEXPLICITSELECTION;
    case BALLSELECTION: 
    case BOXSELECTION: 
    case DISKSELECTION: 
    case CYLINDERSELECTION: 
    case UNIONSELECTION: 
    case INTERSECTIONSELECTION: 
    case DIFFERENCESELECTION: 
    case COMPLEMENTSELECTION: 
    case ADJACENTSELECTION: 
      return FeatureViewID.GEOMNONEXPLICITSELECTION;
    }
    // Reached only by IDs not listed in the switch.
    return FeatureViewID.GEOMFEATURE;
  }
  
  @Override
  public boolean hasHighlightResultButtonInSettings(GeomSequence seq, GeomFeature feature)
  {
    // The result is false for every feature, so the settings never offer a highlight-result
    // button.
    return false;
  }
}
