// Plain stand-in for the host program's type CsTableChangeEvent: the value of a table cell changed.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsTableChangeEvent extends CsWidgetEvent {
	public static class Cell {
		public final int row, column;
		public Cell(int row, int column) { this.row = row; this.column = column; }
	}

	private final Cell cell;

	public CsTableChangeEvent(CsWidget table, Cell cell) { super(table); this.cell = cell; }

	public Cell getCell() { return cell; }
}
