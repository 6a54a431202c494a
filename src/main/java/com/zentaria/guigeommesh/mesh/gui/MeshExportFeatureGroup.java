/*
 * Feature group that remembers the mesh sequence of the wrapper it is shown for and exposes it
 * through getSequence. setProperties stores it from a MeshSequencePropWrapper, and any other
 * wrapper type fails the cast. clearProperties drops it. toString returns the sequence tag, or an
 * empty string while none is set.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.MeshSequencePropWrapper;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.propwidgets.PropWrapper;
import com.zentaria.widgets.CsWidget;

/** A feature group to use for exporting mesh nodes. */
public class MeshExportFeatureGroup extends FeatureGroup {

	protected MeshSequence sequence;

	public final MeshSequence getSequence() {
		return this.sequence;
	}

	public MeshExportFeatureGroup(String tag, String imageKey, CsWidget mainPanel, boolean addToXML,
									boolean saveSeparateXML) {
		super(tag, imageKey, mainPanel, addToXML, saveSeparateXML);
	}

	@Override
	public void setProperties(PropWrapper propWrapper) {
		// Assigned before super.setProperties, so anything reached from that call already sees the
		// new sequence.
		this.sequence = ((MeshSequencePropWrapper) propWrapper).getMeshSequence();
		super.setProperties(propWrapper);
	}

	@Override
	public void clearProperties(PropWrapper propWrapper) {
		this.sequence = null;

		super.clearProperties(propWrapper);
	}

	@Override
	public String toString() {
		return this.sequence != null ? this.sequence.tag() : "";
	}

}
