// Plain stand-in for the host program's type View: a view of the model's graphics.
package com.zentaria.model.dbimodel;

public class View extends ModelEntity {
	public View(String tag) {
		super(tag, null);
	}
}
