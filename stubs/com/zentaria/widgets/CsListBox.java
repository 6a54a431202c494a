// Plain stand-in for the host program's type CsListBox: a list of values with labels and the
// selected indices. userSet selects the items whose values are listed (comma separated), or when
// none is, those whose labels are, as the user would, and tells the selection listeners, unless
// events are blocked or an update is under way.
package com.zentaria.widgets;

import com.zentaria.util.classes.MessageText;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class CsListBox extends AbstractCsListBox {
	private String[] values = new String[0], labels = new String[0];
	private final TreeSet<Integer> selected = new TreeSet<>();
	private int blocked;
	private boolean sortingEnabled = true, titleVisible;
	private MessageText title;
	private final List<ICsSelectionListener> listeners = new ArrayList<>();
	private final List<CsKeyAdapter> keyListeners = new ArrayList<>();

	public CsListBox(String tag, Size width, Size height, SelectionMode mode) { super(tag); }

	public void setItems(String[] values, String[] labels) { this.values = values; this.labels = labels; selected.clear(); }
	public void setItems(String[] values, String[] labels, String[] icons) { setItems(values, labels); }
	public void removeAllItems() { setItems(new String[0], new String[0]); }
	public int getItemCount() { return values.length; }

	public String[] getValues(int[] indices) {
		String[] r = new String[indices.length];
		for (int i = 0; i < indices.length; i++) r[i] = values[indices[i]];
		return r;
	}

	public int[] getSelectedIndices() { return selected.stream().mapToInt(Integer::intValue).toArray(); }
	public String[] getSelectedValues() { return getValues(getSelectedIndices()); }
	public void setSelectedIndices(int[] indices) { selected.clear(); selectIndices(indices); }
	public void selectIndices(int[] indices) { for (int i : indices) if (i >= 0 && i < values.length) selected.add(i); }
	public void deselectIndices(int[] indices) { for (int i : indices) selected.remove(i); }

	public void beginUpdate() { blocked++; }
	public void endUpdate() { blocked--; }
	public void blockEvents() { blocked++; }
	public void unblockEvents() { blocked--; }
	public void setSortingEnabled(boolean enabled) { this.sortingEnabled = enabled; }
	public void setTitleVisible(boolean visible) { this.titleVisible = visible; }
	public void setTitle(MessageText title) { this.title = title; }
	public void addSelectionListener(ICsSelectionListener l) { listeners.add(l); }
	public void addKeyListener(CsKeyAdapter l) { keyListeners.add(l); }

	@Override
	public void userSet(String value) {
		List<String> picked = Arrays.asList(value.split(","));
		selected.clear();
		for (int i = 0; i < values.length; i++) if (picked.contains(values[i])) selected.add(i);
		if (selected.isEmpty()) for (int i = 0; i < labels.length; i++) if (picked.contains(labels[i])) selected.add(i);
		if (blocked == 0) for (ICsSelectionListener l : new ArrayList<>(listeners)) l.selectionChanged(new CsSelectionEvent(this));
	}
}
