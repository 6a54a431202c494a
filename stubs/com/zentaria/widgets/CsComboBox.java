// Plain stand-in for the host program's type CsComboBox: a drop-down list of values with labels and
// the selected value. userSet picks a value among its values as the user would and tells the
// listeners, unless an update is under way.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import java.util.ArrayList;
import java.util.List;

public class CsComboBox extends CsWidget {
	private String[] values = new String[0], labels = new String[0];
	private String selected;
	private int updating;
	private final List<ICsSelectionListener> listeners = new ArrayList<>();
	private final Descriptor descriptor = new Descriptor();

	public CsComboBox(String tag) { super(tag); }
	public CsComboBox(String tag, String[] values, String[] labels) { super(tag); setItems(values, labels); }

	public void setItems(String[] values, String[] labels) { this.values = values; this.labels = labels; }
	public String getSelectedValue() { return selected; }
	public void setSelectedValue(String value) { selected = value; }
	public void beginUpdate() { updating++; }
	public void endUpdate() { updating--; }
	public void addSelectionListener(ICsSelectionListener l) { listeners.add(l); }
	public void addValueListener(ICsSelectionListener l) { addSelectionListener(l); }
	public Descriptor getDescriptor() { return descriptor; }

	@Override
	public void userSet(String value) {
		if (!java.util.Arrays.asList(values).contains(value)) return;
		setSelectedValue(value);
		if (updating == 0) for (ICsSelectionListener l : new ArrayList<>(listeners)) l.selectionChanged(new CsSelectionEvent(this));
	}
}
