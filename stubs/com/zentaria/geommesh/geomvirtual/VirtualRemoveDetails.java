// Plain stand-in for the host program's type VirtualRemoveDetails: the remove-details operation; its mode is
// its "automatic" property when set.
package com.zentaria.geommesh.geomvirtual;

import com.zentaria.geommesh.geom.GeometryOperation;

public class VirtualRemoveDetails extends GeometryOperation {
	public VirtualRemoveDetails(String id) {
		super(id);
	}

	public boolean automaticMode() {
		return getPropSet().hasProperty("automatic") && getPropSet().getProperty("automatic").getBoolean();
	}
}
