// Plain stand-in for the host program's type PartLibraryViewHelper: what the part library view
// was asked to do (its mode, the part file, the feature and target sequence); the part file is the
// path the next file dialog returns, and the rest stays empty.
package com.zentaria.guimph.modlib;

import com.zentaria.gui.ViewManager;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;

public class PartLibraryViewHelper {
	public enum Type {
		LINK_PART, RELINK, REPLACE, PART_INSTANCE
	}

	public Type getMode() {
		return null;
	}

	public String getFilename() {
		return ViewManager.getNextFile();
	}

	public int[] getSpaceDimensions() {
		return new int[0];
	}

	public GeomSequence getTargetSequence(int sdim) {
		return null;
	}

	public GeomFeature getFeature() {
		return null;
	}
}
