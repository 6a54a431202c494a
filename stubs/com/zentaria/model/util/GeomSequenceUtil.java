// Plain stand-in for the host program's type GeomSequenceUtil: names of entity levels and coordinates of a
// geometry; no model has a file, so no modify time and no file to resolve beyond its name.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;

public class GeomSequenceUtil {
	/** The label of entity level {@code level} (-1: objects) in a geometry of {@code sdim} dimensions. */
	public static String getLevelLabel(int sdim, int level) {
		return level < 0 ? "object" : level == sdim ? "domain" : level == sdim - 1 ? "boundary" : level == 1 ? "edge" : "point";
	}

	/** The name of coordinate {@code i}: x, y, z. */
	public static String getCoordName(GeomSequence seq, int i) {
		return new String[] { "x", "y", "z" }[i];
	}

	/** The view dimension of renderings of the sequence: its space dimension. */
	public static int getRenderEventViewDim(Object seq) {
		return seq instanceof GeomSequence ? ((GeomSequence) seq).getSDim() : 0;
	}

	public static long getModifyTime(Model model) {
		return 0;
	}

	public static String resolveLinkedSubsequenceFile(Model model, String filename) {
		return filename;
	}
}
