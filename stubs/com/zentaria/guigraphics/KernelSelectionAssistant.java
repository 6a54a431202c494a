// Plain stand-in for the host program's type KernelSelectionAssistant: without a geometry kernel no entity of an
// object is known; an existing geometry object counts as one selectable object, anything else as none.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.util.DrawTopo;

public class KernelSelectionAssistant {

	public int countSelectable(Object object, DrawTopo topo) {
		return object instanceof GeomObject && ((GeomObject) object).exists() ? 1 : 0;
	}
}
