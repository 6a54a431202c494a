// Plain stand-in for the host program's type EditUtil: whether a sequence can be edited at a
// feature; an existing sequence can.
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;

public class EditUtil {
	public static boolean ensureEditable(MphDesktopWindow window, GeomSequence sequence, GeomFeature feature) {
		return sequence != null;
	}
}
