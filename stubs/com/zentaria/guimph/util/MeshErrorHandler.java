// Plain stand-in for the host program's type MeshErrorHandler: shows build errors of geometry and
// mesh features; the callers pass the error on, so the stand-in shows nothing more.
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;

public class MeshErrorHandler {
	public static void handleError(MphDesktopWindow parent, MphDesktopWindow window, GeomFeature feature, GeomSequence sequence, Object detail) {
	}

	public static void showBuildError(Object owner, MphDesktopWindow window, MeshFeature feature, Object detail, MeshSequence sequence) {
	}

	public static void showError(Model model, MphDesktopWindow window, MeshFeature feature, Object detail, MeshSequence sequence) {
	}
}
