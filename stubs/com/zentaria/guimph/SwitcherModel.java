// Plain stand-in for the host program's type SwitcherModel: what a ribbon switcher lists, meshes
// or work planes.
package com.zentaria.guimph;

public abstract class SwitcherModel {
	public static class MeshSwitcherModel extends SwitcherModel {
	}

	public static class WorkplaneSwitcherModel extends SwitcherModel {
	}
}
