/*
 * Builds the form for a problem feature of the mesh sequence, one that reports an error or a
 * warning. Every property except "parameters" goes on one main panel titled with the operation's
 * description. Parameters get a second group only when the feature has a non-empty parameter
 * matrix, and the context menu and toolbar are both empty. The icon depends only on the operation
 * ID stored by the constructor.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class MeshProblemGui extends MeshOperationGui {
	/**
	 * Set only by the constructor and read only by getIcon.
	 */
	MeshOperationID.ID operationId;

	/**
	 * No super call with the ID is made, so MeshOperationGui's no-argument constructor runs, and
	 * the ID is kept only in this field.
	 */
	public MeshProblemGui(MeshOperationID.ID operationId) {
		this.operationId = operationId;
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		PropPanel propPanel = new PropPanel("thepanel");
		PropertySet propertySet = meshFeature.getOperation().getPropSet();
		// The parameters get a group of their own below
		String[] propertyNames = ArrayUtil.removeAll(propertySet.getNames(), new String[] { "parameters" });
		// The "Details" label text is set only when the property is listed and the feature's
		// details string is non-empty; an empty string leaves the property without that label.
		if (ArrayUtil.contains(propertyNames, "details") && meshFeature.getString("details").length() > 0) {
			propertySet.getProperty("details").annotate().setText("Details");
		}

		PropWidgets.addWidgets(window, propPanel, propertySet, propertyNames, true);
		// The main group takes its title from the operation's own description instead of a fixed
		// key.
		MeshProblemFeatureGroup group = new MeshProblemFeatureGroup("group", meshFeature.getOperation().getDescription(), propPanel);
		// Both checks must hold: the property must exist and the matrix must have at least one
		// row. A zero-row matrix gives a single-group result.
		if (propertySet.getProperty("parameters") != null && meshFeature.getStringMatrix("parameters").length != 0) {
			PropPanel paramPanel = new PropPanel("parampanel");
			PropWidgets.addWidgets(window, paramPanel, propertySet, new String[] { "parameters" }, true);
			FeatureGroup paramGroup = new FeatureGroup("pgroup", "Parameters", paramPanel);
			return new FeatureGroup[] { group, paramGroup };
		} else {
			return new FeatureGroup[] { group };
		}
	}

	@Override
	public CsMenuManager createContextMenu(MeshSequence meshSequence, MeshFeature meshFeature) {
		// An empty menu manager gives this feature no context menu entries.
		return new CsMenuManager();
	}

	@Override
	public CsToolBarManager createContextToolBar(MeshSequence meshSequence, MeshFeature meshFeature, ContextInfo contextInfo) {
		return new CsToolBarManager();
	}

	@Override
	public String getIcon() {
		// WARNING and MESH_WARNING map to warning_problem.png; any other ID, including null, maps
		// to error.png.
		return operationId != MeshOperationID.ID.WARNING && operationId != MeshOperationID.ID.MESH_WARNING ? "error.png" : "warning_problem.png";
	}
}
