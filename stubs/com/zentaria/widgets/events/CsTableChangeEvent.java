// Plain stand-in for the host program's type CsTableChangeEvent: the value of a table cell changed.
package com.zentaria.widgets.events;

public class CsTableChangeEvent {
	public static class Cell {
		public int row;
	}

	private Cell cell;

	public Cell getCell() { return cell; }
}
