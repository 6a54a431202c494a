// Plain stand-in for the host program's type TablePropertyWidget: a table for an array or matrix property; keeps
// the listeners and renderers registered on it, and tells its table listeners of a typed value.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.ICsTableListener;

import java.util.ArrayList;
import java.util.List;

public class TablePropertyWidget extends PropertyWidget {
	private CsTable table;
	private final List<ICsTableListener> tableListeners = new ArrayList<>();
	private final List<ICsTableListener> selectionListeners = new ArrayList<>();
	private final List<ICsTableListener> propertyListeners = new ArrayList<>();
	private final List<ICsTableListener> renderers = new ArrayList<>();

	public TablePropertyWidget(String tag) {
		super(tag);
	}

	@Override
	public CsWidget createWidget() {
		if (table == null) table = new CsTable(getTag());
		return table;
	}

	/** A typed value sets the whole table: its table listeners are told of the change, of no single cell. */
	@Override
	protected void valueChanged(String newValue) {
		for (ICsTableListener l : new ArrayList<>(tableListeners)) l.cellValueChanged(new CsTableChangeEvent());
	}

	public CsTable getTable() {
		return (CsTable) createWidget();
	}

	/**
	 * A table whose rows the user picks (one with selection listeners) takes no typed text: its rows come through its
	 * table (CsTable.userSet); another takes a typed value as its rows (a value without brackets as an array).
	 */
	@Override
	public void userSet(String value) {
		if (selectionListeners.isEmpty()) super.userSet(value.startsWith("[") ? value : "[" + value + "]");
	}

	public void refreshTable() {
		refresh();
	}

	public void addTableListener(ICsTableListener l) {
		tableListeners.add(l);
	}

	public void removeTableListener(ICsTableListener l) {
		tableListeners.remove(l);
	}

	public void addSelectionListener(ICsTableListener l) {
		selectionListeners.add(l);
	}

	public void removeSelectionListener(ICsTableListener l) {
		selectionListeners.remove(l);
	}

	public void addPropertyListener(ICsTableListener l) {
		propertyListeners.add(l);
	}

	public void removePropertyListener(ICsTableListener l) {
		propertyListeners.remove(l);
	}

	public void addRenderer(ICsTableListener l) {
		renderers.add(l);
	}

	public void removeRenderer(ICsTableListener l) {
		renderers.remove(l);
	}
}
