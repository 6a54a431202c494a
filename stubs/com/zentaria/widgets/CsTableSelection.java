// Plain stand-in for the host program's type CsTableSelection: the selected rows of a table.
package com.zentaria.widgets;

public class CsTableSelection {
	private final int[] rows;

	public CsTableSelection(int[] rows) { this.rows = rows; }

	public boolean hasSelection() { return rows.length > 0; }
	public boolean isSingleRow() { return rows.length == 1; }
	public int getRow() { return rows.length > 0 ? rows[0] : -1; }
	public int getSelectedRow() { return getRow(); }
}
