// Plain stand-in for the host program's type KernelSelectionAssistant: without a geometry kernel no
// entity of an object is known to be selectable, so the count is 0.
package com.zentaria.guigraphics;

import com.zentaria.model.util.DrawTopo;

public class KernelSelectionAssistant {

	public int countSelectable(Object object, DrawTopo topo) {
		return 0;
	}
}
