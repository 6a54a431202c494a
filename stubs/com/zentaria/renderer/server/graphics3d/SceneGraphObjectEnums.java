// Plain stand-in for the host program's scene graph enums SceneGraphObjectEnums.
package com.zentaria.renderer.server.graphics3d;

public final class SceneGraphObjectEnums {

	/** The part of a scene object that was picked. */
	public enum PickedPartType {
		Point, Line, CGSymbol
	}

	private SceneGraphObjectEnums() {
	}
}
