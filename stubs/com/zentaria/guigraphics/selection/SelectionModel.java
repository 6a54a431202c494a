// Plain stand-in for the host program's type SelectionModel: the selected and the highlighted entities
// (0-based) of one object, per domain (entity dimension or level), with the entity counts per dimension;
// a change with notify set tells the domain's listeners.
package com.zentaria.guigraphics.selection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class SelectionModel {

	/** How a selection is shown or applied. */
	public enum SelectionType {
		SET, HIGHLIGHT, TABLE, FEATURE
	}

	private final int objectIndex;
	private final int[] entityCounts;
	private final Map<Integer, TreeSet<Integer>> selected = new HashMap<Integer, TreeSet<Integer>>();
	private final Map<Integer, TreeSet<Integer>> highlighted = new HashMap<Integer, TreeSet<Integer>>();
	private final Map<Integer, List<SelectionChangeListener>> listeners = new HashMap<Integer, List<SelectionChangeListener>>();

	/** A model of the object objectIndex, whose entity counts per dimension are entityCounts. */
	public SelectionModel(int objectIndex, int[] entityCounts, int kind) {
		this.objectIndex = objectIndex;
		this.entityCounts = entityCounts == null ? new int[0] : entityCounts;
	}

	public int getObjectIndex() {
		return objectIndex;
	}

	public int getSpaceDim() {
		return entityCounts.length - 1;
	}

	public int[] getEntityCounts() {
		return entityCounts;
	}

	public int getNumEntities(int dim) {
		return dim >= 0 && dim < entityCounts.length ? entityCounts[dim] : 0;
	}

	private TreeSet<Integer> set(Map<Integer, TreeSet<Integer>> m, int domain) {
		return m.computeIfAbsent(domain, d -> new TreeSet<Integer>());
	}

	private static int[] toArray(TreeSet<Integer> s) {
		return s.stream().mapToInt(Integer::intValue).toArray();
	}

	public int[] getSelection(int domain) {
		return toArray(set(selected, domain));
	}

	public int[] getRawSelection(int domain) {
		return getSelection(domain);
	}

	public int[] getSelectedEntities(int dim) {
		return getSelection(dim);
	}

	/** The selected entities of a level. */
	public int[] getEntities(int level) {
		return getSelection(level);
	}

	public int[] getHighlightedEntities(int dim) {
		return toArray(set(highlighted, dim));
	}

	public void setHighlightedEntities(int dim, int[] entities) {
		TreeSet<Integer> s = set(highlighted, dim);
		s.clear();
		Arrays.stream(entities).forEach(s::add);
	}

	public boolean isSelected(int domain, int entity) {
		return set(selected, domain).contains(entity);
	}

	public void select(int domain, int[] entities, boolean add, boolean notify) {
		TreeSet<Integer> s = set(selected, domain);
		if (!add) {
			s.clear();
		}
		Arrays.stream(entities).forEach(s::add);
		changed(domain, notify);
	}

	public void setSelection(int domain, int[] entities, boolean notify) {
		select(domain, entities, false, notify);
	}

	public void deselect(int domain, int[] entities, boolean notify) {
		Arrays.stream(entities).forEach(set(selected, domain)::remove);
		changed(domain, notify);
	}

	public void setEntitySelected(int domain, int entity, boolean select, boolean notify) {
		if (select) {
			select(domain, new int[] { entity }, true, notify);
		} else {
			deselect(domain, new int[] { entity }, notify);
		}
	}

	public void clearSelection(int domain, boolean notify) {
		set(selected, domain).clear();
		changed(domain, notify);
	}

	/** Removes the selected entities of the domain from the selection. */
	public void deleteSelected(int domain) {
		clearSelection(domain, true);
	}

	public void clearAll() {
		selected.clear();
		highlighted.clear();
	}

	public void addSelectionListener(SelectionChangeListener listener, int domain) {
		listeners.computeIfAbsent(domain, d -> new ArrayList<SelectionChangeListener>()).add(listener);
	}

	public void removeSelectionListener(SelectionChangeListener listener, int domain) {
		listeners.getOrDefault(domain, new ArrayList<SelectionChangeListener>()).remove(listener);
	}

	private void changed(int domain, boolean notify) {
		if (!notify) {
			return;
		}
		List<SelectionChangeListener> l = new ArrayList<SelectionChangeListener>(listeners.getOrDefault(domain,
				new ArrayList<SelectionChangeListener>()));
		SelectionChangeEvent event = new SelectionChangeEvent(this, domain);
		l.forEach(x -> x.domainSelectionChanged(event));
		l.forEach(SelectionChangeListener::postSelectionChangedHandled);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		new java.util.TreeMap<Integer, TreeSet<Integer>>(selected).forEach((d, s) -> {
			if (!s.isEmpty()) {
				b.append(b.length() == 0 ? "" : " ").append(d).append(':').append(s);
			}
		});
		return b.toString();
	}
}
