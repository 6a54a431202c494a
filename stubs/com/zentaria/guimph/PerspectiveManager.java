// Plain stand-in for the host program's perspective manager of a desktop window: the active
// perspective (none unless set).
package com.zentaria.guimph;

public class PerspectiveManager {
	private String activePerspective;

	public String getActivePerspective() {
		return activePerspective;
	}

	public void restorePerspective(MphDesktopWindow window) {
		activePerspective = null;
	}
}
