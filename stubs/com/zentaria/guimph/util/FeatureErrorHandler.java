// Plain stand-in for the host program's type FeatureErrorHandler: shows the error of a feature;
// the callers pass the error on, so the stand-in shows nothing more.
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.widgets.actions.CsActionContext;

public class FeatureErrorHandler {
	public static void handle(CsActionContext context, MphDesktopWindow window, GeomFeature feature, GeomSequence sequence, Object detail) {
	}
}
