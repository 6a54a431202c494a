// Plain stand-in for the host program's type MouseBehaviorPickedObjectsData: the objects picked in
// the canvas, each with its part type, object id and part id, and what the pick is for.
package com.zentaria.renderer.server.mouse;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;

import java.util.ArrayList;
import java.util.List;

public class MouseBehaviorPickedObjectsData extends MouseBehaviorData {

	private final MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI selectionAction;
	private final List<SceneGraphObjectEnums.PickedPartType> partTypes = new ArrayList<SceneGraphObjectEnums.PickedPartType>();
	private final List<int[]> ids = new ArrayList<int[]>();

	public MouseBehaviorPickedObjectsData(MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI selectionAction) {
		this.selectionAction = selectionAction;
	}

	public void addPickedObject(SceneGraphObjectEnums.PickedPartType partType, int objectId, int partId) {
		partTypes.add(partType);
		ids.add(new int[] { objectId, partId });
	}

	public MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI getSelectionAction() {
		return selectionAction;
	}

	public int getNumberOfPickedObjects() {
		return ids.size();
	}

	public SceneGraphObjectEnums.PickedPartType getPartType(int i) {
		return partTypes.get(i);
	}

	public int getObjectId(int i) {
		return ids.get(i)[0];
	}

	public int getPartId(int i) {
		return ids.get(i)[1];
	}
}
