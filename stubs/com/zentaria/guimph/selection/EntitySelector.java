// Plain stand-in for the host program's type EntitySelector: shows a geometry selection in the
// canvas of an axis; without a renderer nothing is shown.
package com.zentaria.guimph.selection;

import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.GuiContext;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeature;

import java.util.List;

public class EntitySelector {
	public static void showSelection(GuiContext context, String axis, GeomObjectSelectionFeature selection) {
	}

	public static void select(GuiContext context, List selection, SelectionUtil state, SelectionModel.SelectionType type, String axis) {
	}

	public static void select(GuiContext context, List selection, SelectionModel.SelectionType type, String axis) {
	}
}
