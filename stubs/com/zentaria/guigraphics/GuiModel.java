// Plain stand-in for the host program's type GuiModel: the user interface's state, the view shown
// (GEOM at first), the current geometry and mesh sequences and model node, the selection level (OBJECT
// at first), the sub-models per geometry sequence and the last work plane. Each change fires its event
// to the listeners of the event manager the model is made with.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.GuiEventManager;
import com.zentaria.guigraphics.model.SubModel;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

import java.util.ArrayList;
import java.util.List;

public class GuiModel {

	private final GuiEventManager events;
	private GuiInfo.GuiViewType guiView = GuiInfo.GuiViewType.GEOM;
	private IGeomSequence geomSequence;
	private MeshSequence meshSequence;
	private ModelNode modelNode;
	private SelectionLevel selectionLevel = SelectionLevel.OBJECT;
	private WorkPlaneFeature lastWorkPlane;
	private final List<SubModel> subModels = new ArrayList<SubModel>();

	public GuiModel(GuiEventManager events) {
		this.events = events;
	}

	/** Fires an event of this model, with the value it replaced. */
	public void fireEvent(GuiEvent.Type type, Object previous) {
		if (events != null) {
			events.fireEvent(new GuiEvent(type, this, previous));
		}
	}

	public GuiInfo.GuiViewType getGuiView() {
		return guiView;
	}

	public void setGuiView(GuiInfo.GuiViewType view) {
		GuiInfo.GuiViewType old = guiView;
		guiView = view;
		SubModel sub = getCurrentSubModel();
		if (sub != null && view != null && view.isDrawOrSketch()) {
			sub.setLastDrawOrSketch(view);
		}
		fireEvent(GuiEvent.Type.GUIVIEWCHANGED, old);
		// the canvas draws the geometry anew in the draw or sketch view it turns to
		if (view != old && view != null && view.isDrawOrSketch()) {
			fireEvent(GuiEvent.Type.DRAWREBUILT, null);
		}
	}

	public GuiInfo.GuiViewType getViewMode() {
		return guiView;
	}

	public IGeomSequence getGeomSequence() {
		return geomSequence;
	}

	public IGeomSequence getCurrentGeomSequence() {
		return geomSequence;
	}

	public IGeomSequence getMainGeometryOrSubsequence() {
		return geomSequence;
	}

	/** Makes the sequence current (with a sub-model of its own) and fires CURRENTGEOMCHANGED; a work plane's makes it the last work plane. */
	public void setCurrentGeomSequence(IGeomSequence sequence) {
		IGeomSequence old = geomSequence;
		geomSequence = sequence;
		if (sequence != null && getCurrentSubModel() == null) {
			subModels.add(new SubModel(sequence));
		}
		fireEvent(GuiEvent.Type.CURRENTGEOMCHANGED, old);
		// a work plane's own geometry made current makes that work plane the last one
		if (sequence != null && sequence.getContainer() instanceof WorkPlaneFeature && sequence.getContainer() != lastWorkPlane) {
			setLastWorkPlane((WorkPlaneFeature) sequence.getContainer());
		}
	}

	public MeshSequence getMeshSequence() {
		return meshSequence;
	}

	public void setCurrentMeshSequence(MeshSequence sequence) {
		MeshSequence old = meshSequence;
		meshSequence = sequence;
		fireEvent(GuiEvent.Type.CURRENTMESHCHANGED, old);
	}

	public ModelNode getCurrentModelNode() {
		return modelNode;
	}

	public void setCurrentModelNode(ModelNode node) {
		ModelNode old = modelNode;
		modelNode = node;
		fireEvent(GuiEvent.Type.CURRENTMODELNODECHANGED, old);
	}

	public SelectionLevel getSelectionLevel() {
		return selectionLevel;
	}

	public SelectionLevel getSketchSelection() {
		return selectionLevel;
	}

	public int getSelectionDimension() {
		return selectionLevel.getDim();
	}

	public void setDrawSelectionLevel(SelectionLevel level) {
		selectionLevel = level;
		fireEvent(GuiEvent.Type.DRAWSELECTIONDIMENSIONCHANGED, null);
	}

	public void setDrawSelectionDimension(int dim) {
		setDrawSelectionLevel(SelectionLevel.fromDimension(dim));
	}

	public void setGeomSelectionDimension(int dim) {
		selectionLevel = SelectionLevel.fromDimension(dim);
		fireEvent(GuiEvent.Type.GEOMSELECTIONDIMENSIONCHANGED, null);
	}

	public WorkPlaneFeature getLastWorkPlane() {
		return lastWorkPlane;
	}

	public void setLastWorkPlane(WorkPlaneFeature workPlane) {
		WorkPlaneFeature old = lastWorkPlane;
		lastWorkPlane = workPlane;
		fireEvent(GuiEvent.Type.LASTWORKPLANECHANGED, old);
	}

	public List<SubModel> getSubModels() {
		return subModels;
	}

	public SubModel getCurrentSubModel() {
		for (SubModel s : subModels) {
			if (s.getSequence() == geomSequence) {
				return s;
			}
		}
		return null;
	}
}
