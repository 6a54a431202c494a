/*
 * Returns at most one group, holding the face detection settings. If the operation has no
 * properties it returns an empty array; otherwise it builds a single expanded "Face_partitioning"
 * group from two named properties in a sub-property set.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

public class FacePartitioningGui extends MeshOperationGui {
	public FacePartitioningGui(MeshOperationID.ID operationID) {
		super(operationID);
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		PropPanel propPanel = new PropPanel("thepanel");
		PropertySet propertySet = meshFeature.getOperation().getPropSet();
		PropWidgets.addWidgets(window, propPanel, propertySet, propertySet.getNames());

		// An operation with no property names yields zero groups, so the form shows nothing.
		if (propertySet.getNames().length == 0) {
			return new FeatureGroup[0];
		} else {
			// The FeatureGroupInfo carries the group title, the expandable and expanded flags, and
			// the item names used by the panel below.
			FeatureGroupInfo info = new FeatureGroupInfo("Face_partitioning", true, true, new String[] { "detectfacesparam", "detectfacesplanar" });
			PropPanel panel2 = new PropPanel("thepanel2");
			// Widgets come from the sub-set returned by getPropSet("detect_faces_group", "on"),
			// not from the top-level set.
			PropWidgets.addWidgets(window, panel2, propertySet.getPropSet("detect_faces_group", "on"), info.getItemNames(), true);
			return new FeatureGroup[] { new FeatureGroup("group1", info.getGroupName(), panel2, info.isExpandable(), info.isExpanded()) };
		}
	}
}
