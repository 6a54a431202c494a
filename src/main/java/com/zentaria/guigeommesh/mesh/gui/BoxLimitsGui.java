/*
 * Builds the settings form for an operation bounded by per-axis minimum and maximum limits plus a
 * condition. The space dimension of the sequence decides how many limit pairs appear, and the two
 * resulting groups come back in the order limits, condition.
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

public class BoxLimitsGui extends MeshOperationGui {
	public BoxLimitsGui(MeshOperationID.ID operationID) {
		super(operationID);
	}
	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		PropertySet propertySet = meshFeature.getOperation().getPropSet();
		int sdim = meshSequence.getSDim();
		List<FeatureGroup> groups = new ArrayList<>();

		// Box limits
		PropPanel locationPanel = new PropPanel("panelLocation");
		// For sdim 2 the panel gets four widgets (x and y pairs) and for sdim 3 it gets six; any
		// other dimension leaves the limits panel empty, while its group is still added.
		if (sdim == 2)
			PropWidgets.addWidgets(window, locationPanel, propertySet, new String[] { "xmin", "xmax", "ymin", "ymax" }, false);
		else if (sdim == 3)
			PropWidgets.addWidgets(window, locationPanel, propertySet, new String[] { "xmin", "xmax", "ymin", "ymax", "zmin", "zmax" }, false);
		groups.add(new FeatureGroup("group", "Box_limits", locationPanel));

		// Advanced
		PropPanel advancedPanel = new PropPanel("panelAdvanced");
		PropWidgets.addWidgets(window, advancedPanel, propertySet, new String[] { "condition" });
		// Expandable but collapsed at first, following the expandable and expanded order used in
		// MeshImportGui.
		groups.add(new FeatureGroup("group", "Condition", advancedPanel, true, false));

		return (FeatureGroup[]) groups.toArray(new FeatureGroup[groups.size()]);
	}
}
