// Plain stand-in for the host program's type ICsTableListener: told of a table's selection, edits
// and row changes.
package com.zentaria.widgets.events;

public interface ICsTableListener {
	void editorSaved();
	void editorCanceled();
	void selectionChanged(CsTableSelectionEvent event);
	void cellValueChanged(CsTableChangeEvent event);
	void rowRemoved(CsWidgetEvent event);
	void tableDataSet(CsWidgetEvent event);
	void cleared(CsWidgetEvent event);
	void rowMoved(CsTableRowMovedEvent event);
	void columnHeaderClicked(int column);
}
