// Plain stand-in for the host program's type SequenceProperties: the properties of a geometry sequence a form is
// shown for.
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.PropSet;

public class SequenceProperties extends ModelPropertySource {
	public SequenceProperties(DesktopWindow desktop, Object sequence, PropSet props) {
		super(desktop, sequence, props);
	}

	public GeomSequence getSequence() {
		return (GeomSequence) super.getEntity();
	}
}
