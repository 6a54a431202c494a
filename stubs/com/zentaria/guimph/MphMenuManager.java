// Plain stand-in for the host program's type MphMenuManager: the desktop's ribbon and main menu,
// with one tab per Tab constant (tag: the constant's name in lower case); the Home tab starts with
// its geometry and mesh sections.
package com.zentaria.guimph;

import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

import java.util.Locale;

public class MphMenuManager extends CsRibbonAndMainMenuManager {
	public enum Tab {
		HOME, DEFINITIONS, GEOMETRY_1D, GEOMETRY_2D, GEOMETRY_3D, WORK_PLANE, SKETCH, MESH, MESH_1D, MESH_2D, MESH_3D, MESH_ADVANCED, MESH_EDIT,
		COMPONENT_0D, COMPONENT_1D, COMPONENT_2D, COMPONENT_3D, VIEW;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}

		public String getId() {
			return getTag();
		}

		public String getName() {
			return getTag();
		}

		public String path() {
			return getTag();
		}

		public boolean isAvailable(ModelType modelType, String perspective) {
			return true;
		}
	}

	public MphMenuManager() {
		for (Tab tab : Tab.values()) {
			getTab(tab.getTag());
		}
		getTab(Tab.HOME.getTag()).addSection("geometry", "Geometry", "geometry.png");
		getTab(Tab.HOME.getTag()).addSection("mesh", "Mesh", "mesh.png");
	}

	public void setVisible(Tab tab, ModelType modelType, boolean visible) {
		setVisible(tab.getTag(), visible);
	}
}
