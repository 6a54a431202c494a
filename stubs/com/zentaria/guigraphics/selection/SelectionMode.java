// Plain stand-in for the host program's type SelectionMode: the modes of the canvas's selection tools.
package com.zentaria.guigraphics.selection;

public enum SelectionMode {
	DEFAULT, NORMAL, IDLE, SELECT, NOT_SET, INDIVIDUAL, OBJECT, ENTITY, FEATURE, DRAW, DRAW_EXTENDED,
	EDIT_OBJECT, SKETCH
}
