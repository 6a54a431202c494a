// Plain stand-in for the host program's string list FlStringList.
package com.zentaria.util.classes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlStringList {

	private final List<String> items;

	public FlStringList() {
		items = new ArrayList<String>();
	}

	public FlStringList(int capacity) {
		items = new ArrayList<String>(capacity);
	}

	public void add(String s) {
		items.add(s);
	}

	public void add(String[] s) {
		items.addAll(Arrays.asList(s));
	}

	public int size() {
		return items.size();
	}

	public String[] toArray() {
		return items.toArray(new String[0]);
	}
}
