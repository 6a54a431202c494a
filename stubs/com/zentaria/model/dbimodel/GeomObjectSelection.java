// Plain stand-in for the host program's type GeomObjectSelection: a selection of geometry objects by name, whole
// (dimension -1) or with entity numbers of one dimension per object.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GeomObjectSelection extends AbstractSelection {
	/** Names of selected objects with the entities selected in each. */
	public static class SelectionInfo {
		public String[] onames;
		public int[][] entities;

		public SelectionInfo(String[] onames, int[][] entities) {
			this.onames = onames;
			this.entities = entities;
		}
	}

	protected final Map<String, int[]> objects = new LinkedHashMap<>();

	public GeomObjectSelection(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	/** Empties the selection at object level and returns it. */
	public GeomObjectSelection init() {
		return init(-1);
	}

	/** Empties the selection at dimension {@code dim} and returns it. */
	public GeomObjectSelection init(int dim) {
		this.dim = dim;
		objects.clear();
		changed();
		return this;
	}

	/** Selects these whole objects. */
	public GeomObjectSelection set(String... names) {
		objects.clear();
		for (String n : names) objects.put(n, new int[0]);
		changed();
		return this;
	}

	/** Selects entities {@code entities} of object {@code name}. */
	public GeomObjectSelection set(String name, int[] entities) {
		objects.put(name, entities.clone());
		changed();
		return this;
	}

	/**
	 * Selects what typed text names, as a selection field takes it: whole objects by name, or entity numbers at the
	 * selection's level, each O:N (entity N of the canvas's object O) or N (of its first object; at object level, as a
	 * pick there, the object N). A leading level (object, domain, boundary, edge or point) sets the level first.
	 */
	public GeomObjectSelection type(String text) {
		GeomSequence seq = sequence();
		GeomObject[] canvas = seq != null ? seq.getObjectsUpToFeature(null) : new GeomObject[0];
		List<String> words = new ArrayList<>(Arrays.asList(text.trim().split("[\\s,]+")));
		words.remove("");
		boolean numbers = words.stream().allMatch(w -> w.matches("(\\d+:)?\\d+|object|domain|boundary|edge|point"));
		if (!words.isEmpty() && words.get(0).matches("object|domain|boundary|edge|point")) dim = level(words.remove(0), sequence() != null ? sequence().getSDim() : 3);
		else if (!numbers) dim = -1;
		objects.clear();
		for (String w : words) {
			String[] at = w.split(":");
			int o = numbers ? (dim < 0 ? Integer.parseInt(at[at.length - 1]) : at.length > 1 ? Integer.parseInt(at[0]) : 1) : 0;
			String name = !numbers ? w : o >= 1 && o <= canvas.length ? canvas[o - 1].tag() : null;
			int[] more = numbers && dim >= 0 ? new int[] { Integer.parseInt(at[at.length - 1]) } : new int[0];
			if (name != null) objects.merge(name, more, (a, b) -> java.util.stream.IntStream.concat(Arrays.stream(a), Arrays.stream(b)).distinct().sorted().toArray());
		}
		changed();
		return this;
	}

	/** The dimension of a level word (object, domain, boundary, edge or point) in a geometry of {@code sdim} dimensions. */
	public static int level(String word, int sdim) {
		return word.equals("object") ? -1 : word.equals("domain") ? sdim : word.equals("boundary") ? sdim - 1 : word.equals("edge") ? 1 : 0;
	}

	/** The geometry sequence the selection belongs to, or null. */
	private GeomSequence sequence() {
		PrimitiveModelEntity e = container;
		while (e != null && !(e instanceof GeomSequence)) e = e instanceof GeomFeature f && f.getSequence() != null ? f.getSequence() : e.container;
		return (GeomSequence) e;
	}

	public void all(String name) {
		all(new String[] { name });
	}

	/** Selects every entity of these objects at the selection's dimension. */
	public void all(String[] names) {
		for (String n : names) objects.put(n, new int[0]);
		changed();
	}

	/** Sets the objects and their entities as the log shows them. */
	public void setNiceLog(String[] names, int[][] entities) {
		objects.clear();
		for (int i = 0; i < names.length; i++) objects.put(names[i], entities != null && i < entities.length ? entities[i].clone() : new int[0]);
		changed();
	}

	public String[] objects() {
		return objects.keySet().toArray(new String[0]);
	}

	public int[] entities(String name, int dim) {
		int[] e = objects.get(name);
		return e != null && dim == this.dim ? e.clone() : new int[0];
	}

	public int[] getEntities(GeomObject object) {
		int[] e = objects.get(object.tag());
		return e != null ? e.clone() : new int[0];
	}

	public int[][] getEntities(GeomObject[] objs) {
		return Arrays.stream(objs).map(this::getEntities).toArray(int[][]::new);
	}

	/** The selected objects: those of the selected names in the sequence the selection belongs to (GeomSequence.obj). */
	public List<GeomObject> getGeomObjects() {
		PrimitiveModelEntity e = container;
		while (e != null && !(e instanceof GeomSequence)) e = e instanceof GeomFeature f && f.getSequence() != null ? f.getSequence() : e.container;
		List<GeomObject> objs = new ArrayList<>();
		for (String name : objects()) if (e != null && ((GeomSequence) e).obj(name) != null) objs.add(((GeomSequence) e).obj(name));
		return objs;
	}

	public boolean selectsInvalidObject() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && objects.isEmpty();
	}

	@Override
	void copyFrom(AbstractSelection src) {
		super.copyFrom(src);
		if (src instanceof GeomObjectSelection s) s.objects.forEach((k, v) -> objects.put(k, v.clone()));
	}

	@Override
	public String toString() {
		return super.toString() + " " + objects.entrySet().stream()
				.map(e -> e.getValue().length == 0 ? e.getKey() : e.getKey() + Arrays.toString(e.getValue())).collect(Collectors.joining(" "));
	}
}
