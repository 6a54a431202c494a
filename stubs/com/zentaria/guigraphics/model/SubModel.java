// Plain stand-in for the host program's type SubModel: what the user interface keeps per geometry
// sequence, the draw or sketch view last shown for it and its settings (sketch constraints on with the
// setting zentaria.sketchconstraints, off by default).
package com.zentaria.guigraphics.model;

import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class SubModel {

	/** The sequence's sketch settings. */
	public static class Settings {

		public boolean isConstraintsEnabled() {
			return Boolean.getBoolean("zentaria.sketchconstraints");
		}
	}

	private final IGeomSequence sequence;
	private final Settings settings = new Settings();
	private GuiInfo.GuiViewType lastDrawOrSketch = GuiInfo.GuiViewType.DRAW;

	public SubModel(IGeomSequence sequence) {
		this.sequence = sequence;
	}

	public IGeomSequence getSequence() {
		return sequence;
	}

	public Settings getSettings() {
		return settings;
	}

	public GuiInfo.GuiViewType getLastDrawOrSketch() {
		return lastDrawOrSketch;
	}

	public void setLastDrawOrSketch(GuiInfo.GuiViewType view) {
		lastDrawOrSketch = view;
	}
}
