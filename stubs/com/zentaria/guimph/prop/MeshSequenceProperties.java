// Plain stand-in for the host program's type MeshSequenceProperties: the properties of a mesh sequence.
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropSet;

public class MeshSequenceProperties extends ModelPropertySource implements MeshSequencePropWrapper {
	public MeshSequenceProperties(DesktopWindow desktop, Object sequence, PropSet props) {
		super(desktop, sequence, props);
	}

	public MeshSequence getSequence() {
		return (MeshSequence) getEntity();
	}

	public MeshSequence getMeshSequence() {
		return getSequence();
	}
}
