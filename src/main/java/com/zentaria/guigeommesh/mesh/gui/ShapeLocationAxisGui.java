/*
 * Builds a four-group form for a shape defined by a radius, top and bottom values, a position, an
 * axis choice and a condition. All groups read from the operation's property set, and unlike the
 * box and ball forms, no group depends on the space dimension.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class ShapeLocationAxisGui extends MeshOperationGui {
	public ShapeLocationAxisGui(MeshOperationID.ID operationID) {
		super(operationID);
	}
	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		PropertySet propertySet = meshFeature.getOperation().getPropSet();
		List<FeatureGroup> groups = new ArrayList<>();

		// Size and shape
		PropPanel sizeShapePanel = new PropPanel("panelSizeShape");
		PropWidgets.addWidgets(window, sizeShapePanel, propertySet, new String[] { "r", "top", "bottom" });
		groups.add(new FeatureGroup("group", "Size_and_shape", sizeShapePanel));

		// Position
		PropPanel locationPanel = new PropPanel("panelLocation");
		// The position is a single "pos" property, so no per-axis widgets are picked by dimension.
		PropWidgets.addWidgets(window, locationPanel, propertySet, new String[] { "pos" });
		groups.add(new FeatureGroup("group", "Position", locationPanel));

		// Axis
		PropPanel axiPanel = new PropPanel("panelAxis");
		// Only the axis type is shown here, and its widget comes straight from the property set.
		PropWidgets.addWidgets(window, axiPanel, propertySet, new String[] { "axistype" });
		groups.add(new FeatureGroup("group", "Axis", axiPanel));

		// Advanced
		PropPanel advancedPanel = new PropPanel("panelAdvanced");
		PropWidgets.addWidgets(window, advancedPanel, propertySet, new String[] { "condition" });
		// Expandable and collapsed at first, using the expandable and expanded order seen in
		// MeshImportGui.
		groups.add(new FeatureGroup("group", "Condition", advancedPanel, true, false));

		// The array keeps insertion order: size and shape, position, axis, condition.
		return (FeatureGroup[]) groups.toArray(new FeatureGroup[groups.size()]);
	}
}
