// Plain stand-in for the host program's type MeshSequencePropWrapper: the properties of a mesh sequence.
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.propwidgets.PropWrapper;

public interface MeshSequencePropWrapper extends PropWrapper {
	MeshSequence getMeshSequence();
}
