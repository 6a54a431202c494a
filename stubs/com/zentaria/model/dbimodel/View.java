// Plain stand-in for the host program's type View: a view of the model's graphics.
package com.zentaria.model.dbimodel;

public class View extends ModelEntity {
	private final ModelEntity axis = new ModelEntity("axis", this);

	public View(String tag) {
		super(tag, null);
	}

	/** The axis settings of the view (xmin, xmax ...). */
	public ModelEntity getAxis() {
		return axis;
	}
}
