// Plain stand-in for the host program's type MphToolBarManager: the graphics toolbars of the
// desktop by id, each a list of groups and separators in order; the host's own groups (zoom,
// go-to-view, rotate, box selection, snapshot) hold the tags of the host's actions.
package com.zentaria.guimph;

import com.zentaria.guimph.actions.GoToViewBtnAction;
import com.zentaria.guimph.actions.SelectBoxAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MphToolBarManager {
	public static final String SEPARATOR = "-";

	public enum GraphicsToolbar {
		GEOM_1D("geom1d", 1, false), GEOM_2D("geom2d", 2, false), GEOM_3D("geom3d", 3, false), WORK_PLANE("workplane", 2, true), SKETCH("sketch", 2, false);

		private final String id;
		private final int sdim;
		private final boolean workPlane;

		GraphicsToolbar(String id, int sdim, boolean workPlane) {
			this.id = id;
			this.sdim = sdim;
			this.workPlane = workPlane;
		}

		public String getId() {
			return id;
		}

		public int getSdim() {
			return sdim;
		}

		public int getLevel() {
			return sdim;
		}

		public boolean isWorkPlane() {
			return workPlane;
		}

		public static boolean isPrimaryToolbar(String id) {
			for (GraphicsToolbar toolbar : values()) {
				if (toolbar.id.equals(id)) {
					return true;
				}
			}
			return false;
		}

		public static boolean isSketchToolbar(String id) {
			return SKETCH.id.equals(id);
		}
	}

	public static final GraphicsToolbar[] GEOM_TOOLBARS = {GraphicsToolbar.GEOM_1D, GraphicsToolbar.GEOM_2D, GraphicsToolbar.GEOM_3D, GraphicsToolbar.WORK_PLANE};
	public static final GraphicsToolbar[] SKETCH_TOOLBARS = {GraphicsToolbar.SKETCH};

	private final Map<String, List<Object>> toolbars = new LinkedHashMap<>();

	void add(String toolbarId, Object item) {
		toolbars.computeIfAbsent(toolbarId, k -> new ArrayList<>()).add(item);
	}

	public Map<String, List<Object>> getToolbars() {
		return toolbars;
	}

	public void addSeparator(String toolbarId) {
		add(toolbarId, SEPARATOR);
	}

	public void addZoomToolbarGroup(boolean separator, String toolbarId) {
		ToolbarGroup group = new ToolbarGroup("zoom", "Zoom", new CsIcon("zoom_extents.png"), this, toolbarId);
		for (ZoomAction.Type type : ZoomAction.Type.values()) {
			group.addAction(type.getTag());
		}
		if (separator) {
			addSeparator(toolbarId);
		}
	}

	public void addGoToViewGroup(int sdim, String toolbarId, String view) {
		ToolbarGroup group = new ToolbarGroup("gotoview", "Go_to_view", new CsIcon("go_to_view.png"), this, toolbarId);
		for (GoToViewBtnAction.Type type : GoToViewBtnAction.Type.values()) {
			if (type.getSdim() <= sdim) {
				group.addAction(type.getTag());
			}
		}
		addSeparator(toolbarId);
	}

	public void addRotateGroup(String toolbarId) {
		new ToolbarGroup("rotate", "Rotate", new CsIcon("rotate.png"), this, toolbarId);
		addSeparator(toolbarId);
	}

	public void addBoxSelectDeselectGroups(String toolbarId) {
		addBoxSelectDeselectGroups(SelectBoxAction.Type.BOX_SELECT, SelectBoxAction.Type.BOX_DESELECT, toolbarId);
	}

	public void addBoxSelectDeselectGroups(SelectBoxAction.Type select, SelectBoxAction.Type deselect, String toolbarId) {
		ToolbarGroup group = new ToolbarGroup("boxselect", "Box_selection", new CsIcon("selectbox.png"), this, toolbarId);
		group.addAction(select.getTag());
		group.addAction(deselect.getTag());
		addSeparator(toolbarId);
	}

	public void addSnapshotViewGroup(boolean separator, String toolbarId) {
		new ToolbarGroup("snapshot", "Image_snapshot", new CsIcon("snapshot.png"), this, toolbarId);
		if (separator) {
			addSeparator(toolbarId);
		}
	}
}
