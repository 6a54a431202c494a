// Plain stand-in for the host program's type GuiModelInfo: the user interface model as one canvas axis
// sees it; its entity is the current geometry sequence, and the names the plug-in reads it by are forms
// of the same few values.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.events.GuiEventManager;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.data.DrawEditContext;

import java.util.HashMap;
import java.util.Map;

public class GuiModelInfo extends GuiModel {

	/** The view of a sequence in the canvas: its axis limits (xmin, xmax, ymin, ymax), those of what is drawn in it; 0 before. */
	public static class ViewInfo {

		private final Map<String, Double> axis = new HashMap<String, Double>();

		public ViewInfo getAxis() {
			return this;
		}

		/** Widens the limits to take in the drawn point. */
		public void include(double[] p) {
			for (int i = 0; i < Math.min(p.length, 2); i++) {
				String c = i == 0 ? "x" : "y";
				axis.merge(c + "min", p[i], Math::min);
				axis.merge(c + "max", p[i], Math::max);
			}
		}

		public double getDouble(String name) {
			return axis.getOrDefault(name, 0.0);
		}
	}

	private final DrawEditContext drawEditContext = new DrawEditContext();
	private final Map<GeomSequence, ViewInfo> views = new HashMap<GeomSequence, ViewInfo>();

	public GuiModelInfo(GuiEventManager events) {
		super(events);
	}

	public GuiModel getGuiModel() {
		return this;
	}

	public GuiInfo.GuiViewType getViewType() {
		return getGuiView();
	}

	public GuiInfo.GuiViewType getGuiViewType() {
		return getGuiView();
	}

	public GuiInfo.GuiViewType getGeometry() {
		return getGuiView();
	}

	public IGeomSequence getModelEntity() {
		return getGeomSequence();
	}

	public IGeomSequence getModelObject() {
		return getGeomSequence();
	}

	public IGeomSequence getCurrentEntity() {
		return getGeomSequence();
	}

	public IGeomSequence getCurrentGeom() {
		return getGeomSequence();
	}

	public IGeomSequence getActiveSequence() {
		return getGeomSequence();
	}

	/** The info of the geometry drawn in the canvas: this one. */
	public GuiModelInfo getDrawGeometry() {
		return this;
	}

	/** The index of the geometry in the canvas's objects: without a renderer, the one object, 0. */
	public int getGeomId() {
		return getGeomSequence() == null ? -1 : 0;
	}

	public MeshSequence getMesh() {
		return getMeshSequence();
	}

	public SelectionLevel getDrawSelectionLevel() {
		return getSelectionLevel();
	}

	public int getEntityDim() {
		return getSelectionDimension();
	}

	public int getSelectionDim() {
		return getSelectionDimension();
	}

	public void setActiveDimension(int dim) {
		setGeomSelectionDimension(dim);
	}

	public DrawEditContext getDrawEditContext() {
		return drawEditContext;
	}

	public ViewInfo getView(GeomSequence sequence) {
		return views.computeIfAbsent(sequence, s -> new ViewInfo());
	}
}
