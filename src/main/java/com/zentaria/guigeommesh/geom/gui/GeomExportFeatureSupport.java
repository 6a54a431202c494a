/*
 * Builds the settings UI for an export feature. It returns one feature group whose panel holds a
 * single widget for the "type" property of the sequence's export property set. It also supplies an
 * empty context toolbar.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.menus.CsToolBarManager;

public class GeomExportFeatureSupport extends GeomFeatureUi {

	public GeomExportFeatureSupport() {
		super();
	}

	@Override
	public String getIcon() {
		return "export.png";
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow desktopWindow, GeomSequence gs, GeomFeature gf) {
		// The array holds exactly one slot, and the export group below fills it.
		FeatureGroup[] featureGroups = new FeatureGroup[1];
		// The property set comes from the sequence's export object, so the widget edits that
		// export's "type" value.
		PropertySet ps = gs.export().createPropSet();
		PropPanel pp = new PropPanel("selection");
		PropWidgetGroup propWGrp = new PropWidgetGroup(desktopWindow, pp, true, false, new CsLayoutGroup());

		// Adds the type selection widget to the panel
		propWGrp.addPropertyWidget(ps.getValidProperty("type"), ps);

		// The group wraps the same panel that the widget group just filled, so the type widget
		// shows inside the export group.
		GeomExportFeatureGroup exportGroup = new GeomExportFeatureGroup("geom_export", "Export[noun]", pp, true, true);
		featureGroups[0] = exportGroup;
		return featureGroups;
	}

	@Override
	public CsToolBarManager createContextToolBar(GeomSequence geom, GeomFeature nd, ContextInfo contextInfo) {
		// A new, empty toolbar gives this feature no context actions.
		return new CsToolBarManager();
	}
}
