/*
 * Builds a single export group and gives the feature an empty context toolbar. The export settings
 * are taken from the sequence's export operation rather than from the feature passed in, and the
 * "type" property drives how PropWidgetGroup fills the panel.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.menus.CsToolBarManager;

public class MeshExportGui extends MeshOperationGui {
	@Override
	public String getIcon() {
		return "export.png";
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		FeatureGroup[] groups = new FeatureGroup[1];
		// Properties are read from meshSequence.export(), so meshFeature is not used to build the
		// form.
		PropertySet propertySet = meshSequence.export().getOperation().getPropSet();
		PropPanel panel = new PropPanel("selection_grid");
		PropWidgetGroup group = new PropWidgetGroup(window, panel, true, false, new CsLayoutGroup());
		// populate receives the valid "type" property together with the whole set, so the panel's
		// content follows the chosen export type.
		group.populate(propertySet.getValidProperty("type"), propertySet);
		// A MeshExportFeatureGroup subclass is used instead of a plain FeatureGroup; it is
		// expandable and starts expanded.
		groups[0] = new MeshExportFeatureGroup("mesh_export", "Export[noun]", panel, true, true);
		return groups;
	}

	@Override
	public CsToolBarManager createContextToolBar(MeshSequence meshSequence, MeshFeature meshFeature, ContextInfo contextInfo) {
		// An empty toolbar manager means no context toolbar actions for this feature.
		return new CsToolBarManager();
	}
}
