// Plain stand-in for the host program's type SelectionHighlighter: highlights geometry objects in
// the canvas of an axis: its selection manager keeps them until the highlights are cleared.
package com.zentaria.guimph.selection;

import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomObject;

import java.util.List;

public class SelectionHighlighter {
	public static void highlight(MphDesktopWindow window, List<GeomObject> objects, String axis, SelectionModel.SelectionType type) {
		window.getSelectionManager(axis).getHighlightedGeomObjects().addAll(objects);
	}
}
