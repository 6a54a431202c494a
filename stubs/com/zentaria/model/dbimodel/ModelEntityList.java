// Plain stand-in for the host program's type ModelEntityList: the ordered children of a model-tree node, by tag;
// adding and removing children is reported to the list handlers.
package com.zentaria.model.dbimodel;

import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModelEntityList<T extends ModelEntity> extends PrimitiveModelEntity implements Iterable<T> {
	protected final List<T> items = new ArrayList<>();

	public ModelEntityList(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	/** Inserts {@code e} at {@code index} (at the end when out of range) and reports it. */
	protected T add(T e, int index) {
		e.container = this;
		items.add(index < 0 || index > items.size() ? items.size() : index, e);
		fireList(NODE_EVENT_TYPES.ANYCHILD, e);
		fireNamed(NAMED_EVENT.ADDCHILD_INITIALIZED, e);
		return e;
	}

	public T get(String tag) {
		int i = index(tag);
		return i < 0 ? null : items.get(i);
	}

	public T get(int index) {
		return items.get(index);
	}

	public int index(String tag) {
		for (int i = 0; i < items.size(); i++) if (items.get(i).tag().equals(tag)) return i;
		return -1;
	}

	public boolean hasTag(String tag) {
		return index(tag) >= 0;
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public String[] tags() {
		return items.stream().map(ModelEntity::tag).toArray(String[]::new);
	}

	/** The prefix followed by the smallest number from 1 up that no child has as tag. */
	public String uniquetag(String prefix) {
		int n = 1;
		while (hasTag(prefix + n)) n++;
		return prefix + n;
	}

	public void remove(String tag) {
		int i = index(tag);
		if (i < 0) return;
		T e = items.remove(i);
		removed(e, i);
		fireList(NODE_EVENT_TYPES.REMOVECHILD, e);
		e.container = null;
	}

	/** Removes every child. */
	public void clear() {
		for (String t : tags()) remove(t);
	}

	/** Called when {@code e} left position {@code index} of the list, before it is detached. */
	protected void removed(T e, int index) {
	}

	public List<T> getActiveList() {
		return new ArrayList<>(items);
	}

	public Iterator<T> iterator() {
		return new ArrayList<>(items).iterator();
	}

	/** Duplicates child {@code srcTag} under {@code newTag}; the stand-in can only do so for features. */
	public ModelEntity duplicate(String newTag, String srcTag) {
		return null;
	}
}
