// Plain stand-in for the host program's type GuiEvent: what changed in the user interface (its type),
// read against the user interface model it came from, with the previous value where one was replaced; a
// build's event names the sequence built.
package com.zentaria.guigraphics.events;

import com.zentaria.guigraphics.GuiModel;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class GuiEvent {

	public enum Type {
		GUIVIEWCHANGED, CURRENTGEOMCHANGED, CURRENTMESHCHANGED, CURRENTMODELNODECHANGED, CURRENTWORKPLANECHANGED,
		LASTWORKPLANECHANGED, DRAWSELECTIONDIMENSIONCHANGED, GEOMSELECTIONDIMENSIONCHANGED, SELECTION_MODE_CHANGED,
		GEOMETRYREBUILT, DRAWREBUILT, MESHREBUILT, ADDEDITOBJECT, CLEAREDITOBJECT, HIDING_ENABLED,
		ACTIVE_LICENCES_CHANGED
	}

	private final Type type;
	private final GuiModel model;
	private final Object previous;
	private final Object sequence;

	/** An event of the model (null when the event belongs to no model); previous is the value replaced. */
	public GuiEvent(Type type, GuiModel model, Object previous) {
		this(type, model, previous, null);
	}

	/** An event about a sequence (a build of it), not the model's current one. */
	public GuiEvent(Type type, GuiModel model, Object previous, Object sequence) {
		this.type = type;
		this.model = model;
		this.previous = previous;
		this.sequence = sequence;
	}

	public Type getType() {
		return type;
	}

	public GuiInfo.GuiViewType getGuiView() {
		return model == null ? null : model.getGuiView();
	}

	public IGeomSequence getGeomSequence() {
		return model == null ? null : model.getGeomSequence();
	}

	public IGeomSequence getPreviousGeomSequence() {
		return previous instanceof IGeomSequence ? (IGeomSequence) previous : null;
	}

	public MeshSequence getMeshSequence() {
		if (sequence != null) {
			return sequence instanceof MeshSequence ? (MeshSequence) sequence : null;
		}
		return model == null ? null : model.getMeshSequence();
	}

	public MeshSequence getOldMeshSequence() {
		return previous instanceof MeshSequence ? (MeshSequence) previous : null;
	}

	public SelectionLevel getSelectionDimension() {
		return model == null ? null : model.getSelectionLevel();
	}

	public WorkPlaneFeature getWorkPlane() {
		return model == null ? null : model.getLastWorkPlane();
	}

	@Override
	public String toString() {
		return String.valueOf(type);
	}
}
