// Plain stand-in for the host program's type CsTable: a table with its selected rows and its
// listeners. userSet selects rows (0-based indices, comma separated) as the user's click would:
// the table listeners get the new selection, then the mouse listeners the click.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.ICsMouseListener;
import com.zentaria.widgets.events.ICsTableListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CsTable extends CsWidget {
	private int[] rows = new int[0];
	private final List<ICsTableListener> tableListeners = new ArrayList<>();
	private final List<ICsMouseListener> mouseListeners = new ArrayList<>();

	public CsTable(String tag) { super(tag); }

	public CsTableSelection getSelection() { return new CsTableSelection(rows.clone()); }
	public void setSelectedRows(int[] rows) { this.rows = rows.clone(); }

	public void addTableListener(ICsTableListener l) { tableListeners.add(l); }
	public void removeTableListener(ICsTableListener l) { tableListeners.remove(l); }
	public void addTableSelectionListener(ICsTableListener l) { addTableListener(l); }
	public void removeTableSelectionListener(ICsTableListener l) { removeTableListener(l); }
	public void addSelectionListener(ICsTableListener l) { addTableListener(l); }
	public void removeSelectionListener(ICsTableListener l) { removeTableListener(l); }
	public void addMouseListener(ICsMouseListener l) { mouseListeners.add(l); }
	public void removeMouseListener(ICsMouseListener l) { mouseListeners.remove(l); }

	@Override
	public void userSet(String value) {
		setSelectedRows(value.isEmpty() ? new int[0] : Arrays.stream(value.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray());
		for (ICsTableListener l : new ArrayList<>(tableListeners)) l.selectionChanged(new CsTableSelectionEvent(this, getSelection()));
		for (ICsMouseListener l : new ArrayList<>(mouseListeners)) l.mouseClicked(new CsMouseEvent(this));
	}
}
