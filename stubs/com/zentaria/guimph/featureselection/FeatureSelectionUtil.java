// Plain stand-in for the host program's type FeatureSelectionUtil: shows a mesh selection in the
// canvas of an axis; without a renderer nothing is shown.
package com.zentaria.guimph.featureselection;

import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.DesktopController;
import com.zentaria.model.dbimodel.MeshSelectionFeature;

public class FeatureSelectionUtil {
	public static void showSelection(DesktopController controller, MeshSelectionFeature selection, boolean ignorePrevious, SelectionModel.SelectionType type, String axis) {
	}
}
