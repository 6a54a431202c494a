/*
 * Runs one of several fixed edits on the layer table of a GeomFeature, picked by the ActionType
 * given at construction. These edits toggle the "importlayer" flags, restore heights from the
 * values stored when the file was read, or re-read layer data while keeping the user's per-layer
 * settings.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Arrays;
import java.util.HashMap;

public class ECADLayerTableAction extends MphContextAction {
	
	/**
	 * Each constant carries an action tag, a description key and an icon file. The four RESET
	 * constants differ only by tag, and doAction handles them all the same way.
	 */
	public enum ActionType {
		SELECT_ALL("ecad_select_import_layers", "Select_all_imports[ECAD]", "ecad_select_all.png"),
		CLEAR_ALL("ecad_clear_import_layers","Clear_all_imports[ECAD]", "ecad_clear_all.png"),
		RESET1 ("ecad_reset_thickness_and_elevation1","Reset_thickness_and_elevation", "refresh.png"),
		RESET2 ("ecad_reset_thickness_and_elevation2","Reset_thickness_and_elevation", "refresh.png"),
		RESET3 ("ecad_reset_thickness_and_elevation3","Reset_thickness_and_elevation", "refresh.png"),
		RESET4 ("ecad_reset_thickness_and_elevation4","Reset_thickness_and_elevation", "refresh.png"),
		RELOAD("ecad_reload_layer_information","Reload_layers", "ecad_reload_layers.png");
		
		String tag;
		String description;
		String icon;

		ActionType(String tag, String description, String icon) {
			this.tag = tag;
			this.description = description;
			this.icon = icon;
		}
	}
	
	private ActionType actionType;
	

	public ECADLayerTableAction(ActionType type) {
		super(type.tag, type.description, new CsIcon(type.icon));	
		this.actionType = type;
	}

	@Override
    public void doAction() {
		// Any feature that is not a GeomFeature makes this cast throw ClassCastException.
		GeomFeature feat = (GeomFeature)this.D_();
		switch (actionType) {
			case SELECT_ALL: {
				String[] importLayers  = feat.getStringArray("importlayer");
				String[][] layerprop =  feat.getStringMatrix("layerprop");
				// Only rows whose second layerprop column is Metal or Dielectric
				// (case-insensitive) are switched on; other entries keep their current value. For
				// rows {"A","Metal"},{"B","Via"}, importlayer {"off","off"} becomes {"on","off"}.
				// layerprop needs at least as many rows as importLayers.
				for (int i = 0; i < importLayers.length; i++) {
					if (layerprop[i][1].equalsIgnoreCase("Metal") || layerprop[i][1].equalsIgnoreCase("Dielectric"))
						importLayers[i] = "on";
				}
				feat.set("importlayer", importLayers);	
				break;
			}
			case CLEAR_ALL: {
				String[] importLayers  = feat.getStringArray("importlayer");
				// Unlike SELECT_ALL, this turns every entry off whatever the layer type.
				Arrays.fill(importLayers, "off");
				feat.set("importlayer", importLayers);	
				break;
			}
			case RESET1:
			case RESET2:
			case RESET3:
			case RESET4: {
				restoreHeight(feat);
				break;
			}
			case RELOAD:
				remapLayerData(feat);
			break;
		default:
			throw new IllegalStateException("Unknown type: "+actionType);
		}

	}

	/**
	 * The manual elevation flag is held false while height is overwritten from heightwhenfileread,
	 * then set back to its earlier value. If the property is absent, the flag is never touched.
	 */
	private void restoreHeight(GeomFeature feat) {
		boolean manualel = false;
		if (feat.hasProperty("manualelevation")) {
			manualel = feat.getBoolean("manualelevation");
			feat.set("manualelevation", false);
		}

		feat.set("height", feat.getStringArray("heightwhenfileread"));
		if (feat.hasProperty("manualelevation")) {		
			feat.set("manualelevation", manualel);
		}
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.a;
	}

	private void remapLayerData(GeomFeature feat) {
		// These are snapshots taken before the sets below, so that the old per-layer values can be
		// copied onto the layer table that is read afterwards.
		String[][] origLayerProp = feat.getStringMatrix("layerprop");
		String[] origLayerName = feat.getStringArray("layername");
		String[] origHeight = feat.getStringArray("height");
		String[] origElev = feat.getStringArray("elevation");
		boolean[] origImportLayer = feat.getBooleanArray("importlayer");
		HashMap<String, Integer> indexFromName = new HashMap<String, Integer>();
		for (int i = 0; i < origLayerProp.length; i++) {
			// Layers are keyed by the name in column 0. If a name appears twice, the later row's
			// index wins.
			indexFromName.put(origLayerProp[i][0], i);
		}
		
		// The finally block turns history back on even if one of these sets throws.
		try {
			feat.getModel().hist().disable();
			feat.set("ecadlastcheckeddate", 0);
			feat.set("filename", feat.getString("filename"));
		} finally {
			feat.getModel().hist().enable();
		}
		
		// These arrays are read again after the sets above, and their rows are matched to the old
		// ones by name rather than by position.
		String[][] layerProp = feat.getStringMatrix("layerprop");
		// Extract layer info for use
		String[] layerName = feat.getStringArray("layername");
		String[] layerHeight = feat.getStringArray("height");
		String[] layerElev = feat.getStringArray("elevation");
		boolean[] layerImportChk = feat.getBooleanArray("importlayer");
		for (int i = 0; i < layerProp.length; i++) {
			Integer origIndex = indexFromName.get(layerProp[i][0]);
			// Layers not found in the old table keep the values just read. With old layers [A,B]
			// and new [B,C], B gets old row 1's name, height, elevation and import flag, while C
			// is left unchanged.
			if (origIndex == null) continue;
			layerName[i] = origLayerName[origIndex];
			layerHeight[i] = origHeight[origIndex];
			layerElev[i] = origElev[origIndex];
			layerImportChk[i] = origImportLayer[origIndex];
		}
		feat.set("layername", layerName);
		feat.set("height", layerHeight);
		feat.set("elevation", layerElev);
		feat.set("importlayer", layerImportChk);		
	}

}
