// Plain stand-in for the host program's type ObjectIndexMap: the objects shown in a canvas by index,
// each with its geometry object, the feature that made it and its draw object; the host adds them.
// Without a renderer nothing is added by itself, and an unknown index gives null (indexOf -1).
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.DrawObject;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.util.DrawTopo;

import java.util.ArrayList;
import java.util.List;

public class ObjectIndexMap {

	/** One object shown in the canvas. */
	public static class Entry {

		private final GeomObject object;
		private final GeomFeature feature;
		private final DrawObject drawObject;

		public Entry(GeomObject object, GeomFeature feature, DrawObject drawObject) {
			this.object = object;
			this.feature = feature;
			this.drawObject = drawObject;
		}

		public GeomObject getObject() {
			return object;
		}

		public GeomFeature getFeature() {
			return feature;
		}

		public DrawObject getDrawObject() {
			return drawObject;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();

	/** Adds an object; its index is the number of objects added before it. */
	public int add(Entry entry) {
		entries.add(entry);
		return entries.size() - 1;
	}

	public void clear() {
		entries.clear();
	}

	public Entry getObjectEntry(int index) {
		return index >= 0 && index < entries.size() ? entries.get(index) : null;
	}

	public int indexOf(GeomObject object, DrawTopo topo) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).object == object) {
				return i;
			}
		}
		return -1;
	}
}
