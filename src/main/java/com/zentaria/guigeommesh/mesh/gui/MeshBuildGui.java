/*
 * Builds the settings groups for mesh build operations, showing each group only when the
 * operation's property set has the property it needs. The scale and smoothing groups also depend
 * on the sequence's space dimension, while the tessellation and quality optimization groups depend
 * only on whether their property exists. The returned array keeps the order scale, smoothing,
 * tessellation, optimization, with any of them possibly absent.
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
import com.zentaria.util.methods.StringArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class MeshBuildGui extends MeshOperationGui {

	private final MeshOperationID.ID operationId;

	public MeshBuildGui(MeshOperationID.ID operationID) {
		this.operationId = operationID;
	}


	@Override
	public String getIcon()
	{
		return this.operationId.getIcon();
	}


	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence mseq, MeshFeature feat) {

		PropertySet properties = feat.getOperation().getPropSet();
		int nSDim = mseq.getSDim();

		List featureGroups = new ArrayList();

		// Property names
		String[] props = properties.getNames();

		// A 1D sequence gets neither scale nor smoothing. In 2D the scale panel gets the x and y
		// factors, in 3D all three.
		if (nSDim >= 2) {
			// Scale
			if (StringArrayUtil.contains(props, "xscale")) {
				PropPanel panScale = new PropPanel("panelScale");
				if (nSDim == 3) {
					PropWidgets.addWidgets(window, panScale, properties, new String[] {"xscale", "yscale", "zscale"});
				} else if (nSDim == 2) {
					PropWidgets.addWidgets(window, panScale, properties, new String[] {"xscale", "yscale"});
				}
				featureGroups.add(new FeatureGroup("group", "Scale_geometry", panScale, true, false));
			}

			// Smoothing control
			if (mseq.isGeneratingSequence()) {
				PropPanel panSmooth = new PropPanel("panelSmooth");
				PropWidgets.addWidgets(window, panSmooth, properties, new String[] {"smoothcontrol"});
				featureGroups.add(new FeatureGroup("group", "Control_entities", panSmooth, true, false));
			}

		}

		if (StringArrayUtil.contains(props, "method")) {
			// Tessellation method
			PropPanel panTets = new PropPanel("panelMethod");
			PropWidgets.addWidgets(window, panTets, properties, new String[] {"method"}, true);
			featureGroups.add(new FeatureGroup("group", "Tessellation", panTets, true, false));
		}

		if (StringArrayUtil.contains(props, "optlevel")) {
			// Element quality optimization
			PropPanel panOpt = new PropPanel("panelOpt");
			PropWidgets.addWidgets(window, panOpt, properties, new String[] {"optlevel"}, true);

			// The sub-panel with the three acceptance settings is nested in the optimization panel
			// at position (2, 0), so both end up in one group.
			PropPanel panOptSub = new PropPanel("panelOptSub", "Accept_lower_element_quality_to");
			PropWidgets.addWidgets(window, panOptSub, properties, new String[] {"optcurved", "optlarge", "optsmall"}, true);
			panOpt.addWidget(panOptSub, 2, 0);

			featureGroups.add(new FeatureGroup("group", "Element_quality_optimization", panOpt, true, false));
		}

		return (FeatureGroup[]) featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
	}
}
