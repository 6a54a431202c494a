/*
 * Builds the form for an operation with a boundary selection, a minimum angle and a refinement
 * setting. Groups come back in the order selection, angle, refinement, all read from the
 * operation's property set.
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

/**
 * With no constructor declared, the implicit one calls MeshOperationGui's no-argument constructor.
 */
public class CornerRefinementGui extends MeshOperationGui {
	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		PropertySet propertySet = meshFeature.getOperation().getPropSet();

		List<FeatureGroup> groups = new ArrayList<>();
		// The boundary selection group is built by PropWidgets straight from the "boundary"
		// property rather than from a PropPanel.
		groups.add(PropWidgets.createSelectionGroup(propertySet, "boundary", true, true));

		PropPanel panel2 = new PropPanel("corner_refinement_angle");
		PropWidgets.addWidgets(window, panel2, propertySet, new String[]{"minangle"}, false);
		// Both flags are true, so the angle group is expandable and starts expanded.
		groups.add(new FeatureGroup("group", "Angle", panel2, true, true));

		PropPanel panel3 = new PropPanel("corner_refinement_refinement");
		PropWidgets.addWidgets(window, panel3, propertySet, new String[]{"refinement"}, false);
		groups.add(new FeatureGroup("group", "Refinement", panel3, true, true));

		return (FeatureGroup[])groups.toArray(new FeatureGroup[groups.size()]);
	}

	@Override
	public String getIcon() {
		// The icon comes from CORNER_REFINEMENT even though no operation ID is passed to the
		// superclass.
		return MeshOperationID.ID.CORNER_REFINEMENT.getIcon();
	}
}
