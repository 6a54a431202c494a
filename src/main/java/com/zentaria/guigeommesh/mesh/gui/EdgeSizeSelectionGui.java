/*
 * Builds the EDGE_SIZE form from two selection groups, start and end, plus an element-size group.
 * Each selection group is made by a SelectionGroupBuilder configured from its SelectionProperty,
 * applied, and then wrapped in a SelectionImportedMeshFeatureGroup that binds it to the same
 * property name in the property set.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.SelectionGroupBuilder;
import com.zentaria.guimph.views.SelectionImportedMeshFeatureGroup;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class EdgeSizeSelectionGui extends MeshOperationGui {
  public EdgeSizeSelectionGui() {
    super(MeshOperationID.ID.EDGE_SIZE);
  }

  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
    PropertySet propertySet = meshFeature.getOperation().getPropSet();

    List<FeatureGroup> groups = new ArrayList<>();

    // The cast requires the "start" entry to be a SelectionProperty; a different type throws
    // ClassCastException, and a null result fails on the getSelectionFilter call that follows.
    SelectionProperty startProp = (SelectionProperty)propertySet.getFromAllProperty("start");
    // The builder takes the property's selection filter and description, so the group shows
    // whatever the property defines.
    SelectionGroupBuilder startSelectionGroup = new SelectionGroupBuilder("start_group", -1, startProp.getSelectionFilter()).setDescription(startProp.getDescription());
    // apply runs before the builder is wrapped below, so the group is already configured when the
    // feature group takes it over.
    startSelectionGroup.apply();
    SelectionProperty endProp = (SelectionProperty)propertySet.getFromAllProperty("end");
    SelectionGroupBuilder endSelectionGroup = new SelectionGroupBuilder("end_group", -1, endProp.getSelectionFilter()).setDescription(endProp.getDescription());
    endSelectionGroup.apply();

    // The empty name array passes no extra property names beyond the selection itself.
    groups.add(new SelectionImportedMeshFeatureGroup(startSelectionGroup, "start", propertySet, new String[0]));
    groups.add(new SelectionImportedMeshFeatureGroup(endSelectionGroup, "end", propertySet, new String[0]));

    PropPanel sizePanel = new PropPanel("panelMethod");
    // Only the "type" property goes on this panel, and its flag is true, unlike the false used by
    // several other forms here.
    PropWidgets.addWidgets(window, sizePanel, propertySet, new String[]{"type"}, true);
    groups.add(new FeatureGroup("group", "Element_size", sizePanel, true, true));

    return (FeatureGroup[])groups.toArray(new FeatureGroup[groups.size()]);
  }

  @Override
  public String getIcon() {
    return MeshOperationID.ID.EDGE_SIZE.getIcon();
  }
}
