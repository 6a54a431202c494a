// Plain stand-in for the host program's type GroupRegistry: the scene groups of the canvas by id, which
// are the objects of the canvas's object index map.
package com.zentaria.guigraphics;

public class GroupRegistry {

	private final ObjectIndexMap map;

	public GroupRegistry(ObjectIndexMap map) {
		this.map = map;
	}

	public ObjectIndexMap.Entry getGroup(Integer id) {
		return map.getObjectEntry(id);
	}
}
