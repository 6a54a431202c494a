/*
 * Shows the split-method property of an element split operation in a single group, and uses the
 * split operation's icon for every dimension, since the base getIcon(int) calls the getIcon
 * overridden here.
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

public class SplitMethodGui extends MeshOperationGui {

	@Override
	public String getIcon() {
		return MeshOperationID.ID.SPLIT.getIcon();
	}
	
	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence mseq, MeshFeature feat) {
		PropertySet properties = feat.getOperation().getPropSet();
		List featureGroups = new ArrayList();
		
		// Method
		PropPanel methodPanel = new PropPanel("panelMethod");
		PropWidgets.addWidgets(window, methodPanel, properties, new String[] {"splitmethod"}, true);
		// Uses the three-argument FeatureGroup constructor, unlike the smoothing and build groups,
		// which pass two extra flags.
		featureGroups.add(new FeatureGroup("group", "Element_split_method", methodPanel));
		
		return (FeatureGroup[]) featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
	}
}
