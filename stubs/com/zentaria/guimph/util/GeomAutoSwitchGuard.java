// Plain stand-in for the host program's type GeomAutoSwitchGuard: asks whether a geometry change
// may go ahead where the geometry would switch its representation. The stand-in never switches a
// representation, so each check passes for an existing sequence.
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;

public class GeomAutoSwitchGuard {
	public static boolean check(MphDesktopWindow window, GeomSequence sequence) {
		return sequence != null;
	}

	public static boolean check(GeomSequence sequence, MphDesktopWindow window) {
		return check(window, sequence);
	}

	public static boolean checkGeometry(MphDesktopWindow window, GeomSequence sequence) {
		return check(window, sequence);
	}

	public static boolean checkSequence(GeomSequence sequence, MphDesktopWindow window) {
		return check(window, sequence);
	}

	public static boolean checkWindow(MphDesktopWindow window, GeomSequence sequence) {
		return check(window, sequence);
	}

	public static boolean canAutoSwitch(MphDesktopWindow window, GeomSequence sequence) {
		return check(window, sequence);
	}

	public static boolean canProceed(MphDesktopWindow window, GeomSequence sequence) {
		return check(window, sequence);
	}

	public static boolean confirmModify(MphDesktopWindow window, GeomSequence sequence) {
		return check(window, sequence);
	}

	public static boolean confirmBuild(MphDesktopWindow window, GeomSequence sequence, GeomFeature feature, boolean a, boolean b) {
		return check(window, sequence);
	}
}
