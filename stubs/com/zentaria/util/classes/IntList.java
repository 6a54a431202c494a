// Plain stand-in for the host program's int list IntList.
package com.zentaria.util.classes;

import java.util.ArrayList;
import java.util.List;

public class IntList {

	private final List<Integer> items = new ArrayList<Integer>();

	public void add(int v) {
		items.add(v);
	}

	public int size() {
		return items.size();
	}

	public int[] toArray() {
		return items.stream().mapToInt(Integer::intValue).toArray();
	}
}
