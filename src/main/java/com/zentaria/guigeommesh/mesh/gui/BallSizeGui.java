/*
 * Builds the settings form for an operation described by a center point, a radius and a condition.
 * getFeatureGroups reads the operation's property set from the feature and the space dimension
 * from the sequence. It fills one PropPanel per group with property widgets and returns the groups
 * in the order center, radius, condition.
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

public class BallSizeGui extends MeshOperationGui {
	/**
	 * The operation ID goes to MeshOperationGui unchanged, so the caller decides which operation
	 * this form stands for.
	 */
	public BallSizeGui(MeshOperationID.ID operationID) {
		super(operationID);
	}
	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		PropertySet propertySet = meshFeature.getOperation().getPropSet();
		int sdim = meshSequence.getSDim();
		List<FeatureGroup> groups = new ArrayList<>();

		// Ball center
		PropPanel locationPanel = new PropPanel("panelLocation");
		// Only dimensions 2 and 3 get coordinate widgets; for any other dimension the center panel
		// stays empty but its group is still added.
		if (sdim == 2)
			PropWidgets.addWidgets(window, locationPanel, propertySet, new String[] { "posx", "posy" });
		else if (sdim == 3)
			PropWidgets.addWidgets(window, locationPanel, propertySet, new String[] { "posx", "posy", "posz" });
		groups.add(new FeatureGroup("group", "Ball_center", locationPanel));

		// Ball radius
		PropPanel ballRadiusPanel = new PropPanel("panelSize");
		PropWidgets.addWidgets(window, ballRadiusPanel, propertySet, new String[] { "r" });
		groups.add(new FeatureGroup("group", "Ball_radius", ballRadiusPanel));

		// Advanced
		PropPanel advancedPanel = new PropPanel("panelAdvanced");
		PropWidgets.addWidgets(window, advancedPanel, propertySet, new String[] { "condition" });
		// The two flags fill the same expandable and expanded slots that MeshImportGui fills from
		// FeatureGroupInfo, so this group can be expanded but starts collapsed.
		groups.add(new FeatureGroup("group", "Condition", advancedPanel, true, false));

		return (FeatureGroup[]) groups.toArray(new FeatureGroup[groups.size()]);
	}
}
