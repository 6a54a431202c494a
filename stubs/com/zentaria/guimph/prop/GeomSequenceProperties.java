// Plain stand-in for the host program's type GeomSequenceProperties: the properties of a geometry sequence.
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.PropSet;

public class GeomSequenceProperties extends SequenceProperties {
	public GeomSequenceProperties(DesktopWindow desktop, Object sequence, PropSet props) {
		super(desktop, sequence, props);
	}

	@Override
	public GeomSequence getEntity() {
		return getSequence();
	}
}
