// Plain stand-in for the host program's type SequenceEditCheck: whether a sequence, or a feature
// of it, can be edited; an existing sequence can.
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;

public class SequenceEditCheck {
	public static boolean canEditSequence(GeomSequence sequence, MphDesktopWindow window) {
		return sequence != null;
	}

	public static boolean canEditFeature(MphDesktopWindow window, GeomSequence sequence, GeomFeature feature) {
		return sequence != null;
	}
}
