// Plain stand-in for the host program's type UndoType: how an action's change is undone; the plug-in's
// actions name it; before one whose type is not NONE, NOT_UNDOABLE or NO_UNDO runs, the desktop keeps a copy for undo,
// and CLEAR_UNDO drops the copies kept.
package com.zentaria.util.classes;

public enum UndoType {
	NONE, UNDOABLE, DEFAULT, MODEL, MODIFY, NORMAL, NOT_UNDOABLE, NO_UNDO, SELECTION, CLEAR_UNDO, a, c
}
