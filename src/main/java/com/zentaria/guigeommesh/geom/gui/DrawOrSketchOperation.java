/*
 * Gives geometry operations the view type a geometry sequence last used for drawing or sketching,
 * read from the desktop sub-model that holds that sequence. It falls back to DRAW when an argument
 * is null or no sub-model matches.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.model.SubModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.operations.IGuiGeomOperation;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public abstract class DrawOrSketchOperation implements IGuiGeomOperation {

	public final GuiInfo.GuiViewType getLastDrawOrSketch(DesktopWindow desktop, IGeomSequence sequence) {
		if (sequence == null || desktop == null) {
			return GuiInfo.GuiViewType.DRAW;
		}
		// Sub-models are matched by identity (==), not equals. The desktop must be an
		// MphDesktopWindow, or the cast throws ClassCastException.
		for (SubModel submodel : ((MphDesktopWindow)desktop).getGuiModel().getSubModels()) {
			if (submodel.getSequence() == sequence) {
				return submodel.getLastDrawOrSketch();
			}
		}
		return GuiInfo.GuiViewType.DRAW;
	}
}
