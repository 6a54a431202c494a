// Plain stand-in for the host program's type DrawEditManagerUpdateData: what the sketch editor reports
// after an edit; either a selection update (dimension, action, added and removed entities) or the draw
// types of the constraints it made.
package com.zentaria.nativeutil.data;

public class DrawEditManagerUpdateData {

	private final boolean selectionUpdate;
	private final int dimension;
	private final int action;
	private final int[] addedEntities;
	private final int[] removedEntities;
	private final String[] drawTypes;

	public DrawEditManagerUpdateData(boolean selectionUpdate, int dimension, int action, int[] addedEntities,
			int[] removedEntities, String[] drawTypes) {
		this.selectionUpdate = selectionUpdate;
		this.dimension = dimension;
		this.action = action;
		this.addedEntities = addedEntities;
		this.removedEntities = removedEntities;
		this.drawTypes = drawTypes;
	}

	public boolean isSelectionUpdate() {
		return selectionUpdate;
	}

	public int getDimension() {
		return dimension;
	}

	public int getAction() {
		return action;
	}

	public int[] getAddedEntities() {
		return addedEntities;
	}

	public int[] getRemovedEntities() {
		return removedEntities;
	}

	public int getDrawTypeCount() {
		return drawTypes.length;
	}

	/** The name of a MouseBehaviorType. */
	public String getDrawType(int i) {
		return drawTypes[i];
	}
}
