// Plain stand-in for the host program's GUI update manager of a desktop window: it refreshes the
// views of a changed sequence; without a renderer there is nothing to refresh, and it has no
// update state to hand out.
package com.zentaria.guimph;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.RenderDataEvent;

public class GuiUpdateManager {
	public void sequenceChanged(GeomSequence sequence) {
	}

	public void updateGeomSequence(GeomSequence sequence) {
	}

	public void updateForSequence(GeomSequence sequence) {
	}

	public void updateRendering(RenderDataEventManager manager, WorkPlaneFeature feature, RenderDataEvent.TargetType targetType) {
	}

	public Object getUpdateState() {
		return null;
	}
}
