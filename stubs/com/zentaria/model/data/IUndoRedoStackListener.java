// Plain stand-in for the host program's type IUndoRedoStackListener: told of undo and redo on the command stack.
package com.zentaria.model.data;

public interface IUndoRedoStackListener {
	void preUndoRedo();

	void undoRedoStackChanged();

	void microTransactionAdded();

	void postUndoRedo();
}
