// Plain stand-in for the host program's type MouseBehaviorPickedObjectsDataJNI: what a pick in the
// canvas is for.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorPickedObjectsDataJNI {

	public enum SelectionActionJNI {
		MeasureSelection, DeleteSelection
	}
}
