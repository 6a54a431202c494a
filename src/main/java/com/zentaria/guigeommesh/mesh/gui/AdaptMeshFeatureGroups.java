/*
 * Supplies the settings page for a mesh adaptation feature. The icon comes from the ADAPT
 * operation ID. getFeatureGroups builds one property panel from the feature operation's property
 * set and returns it as the only group, titled Adaptation.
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

public class AdaptMeshFeatureGroups extends MeshOperationGui {

	@Override
	public String getIcon() {
		return MeshOperationID.ID.ADAPT.iconName();
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow desktop,
			MeshSequence sequence, MeshFeature feature) {
		PropertySet propset = feature.getOperation().getPropSet();
		List<FeatureGroup> groups = new ArrayList<FeatureGroup>();
		PropPanel panel = new PropPanel("panelMethod");
		// Only the "solution" and "sourcetype" properties of the operation's property set get
		// widgets; the final flag is passed to PropWidgets unchanged.
		PropWidgets.addPropertyWidgets(desktop, panel, propset, new String[] {
				"solution", "sourcetype" }, true);
		groups.add(new FeatureGroup("Mesh_adapt_properties",
				"Adaptation", panel));

		return groups
				.toArray(new FeatureGroup[groups.size()]);
	}

}
