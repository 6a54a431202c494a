// Plain stand-in for the host program's type PropFeatureList: the features of a sequence or the sub-features of a
// feature, in order (as PropFeature). A new feature (or a copy) goes after the sequence's current feature (at the end of a sub-feature list),
// never after the Finalize feature, and becomes current (one created before or after a given feature leaves the current one); the
// features after it are no longer built; its tag is checked against every feature of the sequence.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public class PropFeatureList extends ModelEntityList<PropFeature> {
	/** The sequence side of a feature list: the current feature and the build state. */
	interface Sequence {
		String current();

		void setCurrent(String tag);

		PropFeatureList feature();
	}

	private final BiFunction<String, String, ? extends PropFeature> factory;

	public PropFeatureList(String tag, PrimitiveModelEntity container, BiFunction<String, String, ? extends PropFeature> factory) {
		super(tag, container);
		this.factory = factory;
	}

	/** The sequence whose feature tree this list is part of (its features or sub-features), or null. */
	Sequence sequence() {
		PropFeatureList l = this;
		while (l.container instanceof PropFeature f && f.feature() == l && f.container instanceof PropFeatureList p) l = p;
		return l.container instanceof Sequence s && s.feature() == l ? s : null;
	}

	private PropFeature insert(String tag, String operationId, int index) {
		PropFeature f = add(factory.apply(tag, operationId), index);
		f.unbuildFrom();
		Sequence s = sequence();
		if (s != null) s.setCurrent(tag);
		return f;
	}

	public PropFeature create(String tag, String operationId) {
		return insert(tag, operationId, insertionIndex());
	}

	/** Where a new feature goes: after the sequence's current feature (at the end of a sub-feature list), before a last Finalize feature. */
	private int insertionIndex() {
		Sequence s = sequence();
		int cur = s != null && s.feature() == this ? index(s.current()) : -1;
		int at = cur < 0 ? size() : cur + 1;
		return at == size() && at > 0 && "Finalize".equals(items.get(at - 1).getOperationID()) ? at - 1 : at;
	}

	/** A new feature after {@code afterTag} (first for "", last for an unknown tag); the current feature stays. */
	public PropFeature createAfter(String tag, String operationId, String afterTag) {
		int i = index(afterTag);
		return add(factory.apply(tag, operationId), afterTag.isEmpty() ? 0 : i < 0 ? size() : i + 1);
	}

	/** A copy of feature {@code srcTag} (operation, properties, selections, sub-features) under {@code newTag}, where create puts a new feature. */
	@Override
	public PropFeature duplicate(String newTag, String srcTag) {
		PropFeature src = get(srcTag);
		if (src == null) return null;
		PropFeature f = insert(newTag, src.getOperationID(), insertionIndex());
		f.copyFrom(src);
		return f;
	}

	/** Appends a copy of {@code src} under a tag free in the sequence. */
	void duplicateFrom(PropFeature src) {
		PropFeature f = add(factory.apply(uniquetag(src.tag().replaceAll("[0-9]+$", "")), src.getOperationID()), size());
		f.copyFrom(src);
	}

	@Override
	public String uniquetag(String prefix) {
		Sequence s = sequence();
		if (s == null || s.feature() == null) return super.uniquetag(prefix);
		List<PropFeature> all = linear(s.feature());
		int n = 1;
		while (true) {
			String t = prefix + n;
			if (all.stream().noneMatch(f -> f.tag().equals(t))) return t;
			n++;
		}
	}

	/** A removed current feature passes current to the feature before it (or to the parent feature); the model's windows are told. */
	@Override
	protected void removed(PropFeature e, int index) {
		Sequence s = sequence();
		if (s == null) return;
		Model m = s instanceof PrimitiveModelEntity q ? q.getModel() : null;
		if (m != null) m.removed(e, (PrimitiveModelEntity) s);
		if (s.current().equals(e.tag()) || find(e.feature(), s.current()) != null)
			s.setCurrent(index > 0 ? items.get(index - 1).tag() : container instanceof PropFeature p ? p.tag() : "");
		if (index < items.size()) items.get(index).unbuildFrom();
		else if (s instanceof GeomSequence g) g.unbuildMeshes();
	}

	/**
	 * A copy of the features (operation, tag, properties, selections, enabled and build state, sub-features) and of
	 * the sequence's current feature; the answer puts that copy back: a feature still there under its tag and operation
	 * takes its copy's state, the others leave, and the copies of the others come back, in the copy's order.
	 */
	public Runnable keepCopy() {
		Sequence s = sequence();
		String current = s != null ? s.current() : "";
		List<PropFeature> copies = copies();
		return () -> {
			java.util.Map<String, PropFeature> kept = new java.util.HashMap<>();
			for (PropFeature c : copies) {
				PropFeature f = get(c.tag());
				if (f != null && f.getOperationID().equals(c.getOperationID())) kept.put(c.tag(), f);
			}
			for (String t : tags()) if (!kept.containsKey(t)) remove(t);
			// the kept features take their copies' state out of the list, so that no change unbuilds another
			items.clear();
			for (PropFeature c : copies) {
				if (kept.containsKey(c.tag())) {
					kept.get(c.tag()).feature().clear();
					kept.get(c.tag()).takeState(c);
				}
			}
			for (PropFeature c : copies) {
				if (kept.containsKey(c.tag())) items.add(kept.get(c.tag()));
				else add(c, size());
			}
			if (s != null) s.setCurrent(current);
		};
	}

	/** A copy of each feature under its tag, in no list (see keepCopy). */
	List<PropFeature> copies() {
		List<PropFeature> out = new ArrayList<>();
		for (PropFeature f : items) out.add(factory.apply(f.tag(), f.getOperationID()).takeState(f));
		return out;
	}

	/** The tags of the error features in this problem list. */
	public String[] errorNames() {
		return items.stream().filter(f -> "Error".equals(f.getOperationID())).map(PropFeature::tag).toArray(String[]::new);
	}

	/** The tags of the warning features in this problem list. */
	public String[] warningNames() {
		return items.stream().filter(f -> "Warning".equals(f.getOperationID())).map(PropFeature::tag).toArray(String[]::new);
	}

	/**
	 * Builds the sequence to feature {@code tag} with its sub-features (to the one before it when {@code pre}): marks the
	 * enabled features up to there built and the others not built (a built work plane's plane geometry built whole), makes
	 * the feature built to (the last enabled one up to there; for a sub-feature, the top-level feature holding it) current
	 * and returns its tag ("" for none). An unknown tag builds nothing.
	 */
	static String build(Sequence s, String tag, boolean pre) {
		List<PropFeature> all = linear(s.feature());
		int i = 0;
		while (i < all.size() && !all.get(i).tag().equals(tag)) i++;
		if (i == all.size()) return s.current();
		int to = pre ? i - 1 : i;
		int last = pre ? to : i + linear(all.get(i).feature()).size();
		for (int k = 0; k < all.size(); k++) all.get(k).setBuildStatus(k <= last && enabled(all.get(k)) ? FEATURE_STATUS.BUILT : null);
		// a built work plane builds its plane geometry to its last feature
		for (PropFeature f : all) if (f instanceof WorkPlaneFeature w && w.isBuilt()) w.getSequence2D().run();
		while (to >= 0 && !enabled(all.get(to))) to--;
		// a sub-feature built to makes the top-level feature that holds it current
		PropFeature at = to >= 0 ? all.get(to) : null;
		while (at != null && at.container instanceof PropFeatureList l && l.container instanceof PropFeature holder) at = holder;
		String cur = at != null ? at.tag() : "";
		s.setCurrent(cur);
		rebuilt(s);
		return cur;
	}

	/** Whether the feature and the features holding it are enabled: a disabled feature's build is that of its sub-features too. */
	static boolean enabled(PropFeature f) {
		for (PrimitiveModelEntity e = f; e instanceof PropFeature p; e = e.container.container) if (!p.isActive()) return false;
		return true;
	}

	/** Tells the model's windows that the sequence was built or cleared. */
	static void rebuilt(Sequence s) {
		Model m = s instanceof PrimitiveModelEntity e ? e.getModel() : null;
		if (m != null) m.rebuilt((PrimitiveModelEntity) s);
	}

	/** Removes every feature; the sequence's list cleared is the sequence cleared. */
	@Override
	public void clear() {
		super.clear();
		Sequence s = sequence();
		if (s != null && s.feature() == this) rebuilt(s);
	}

	/** The features of {@code list} and, after each, its sub-features, depth first. */
	public static List<PropFeature> linear(PropFeatureList list) {
		List<PropFeature> out = new ArrayList<>();
		if (list != null) for (PropFeature f : list) {
			out.add(f);
			out.addAll(linear(f.feature()));
		}
		return out;
	}

	/** The feature tagged {@code tag} in {@code list} or below it, or null. */
	public static PropFeature find(PropFeatureList list, String tag) {
		return linear(list).stream().filter(f -> f.tag().equals(tag)).findFirst().orElse(null);
	}
}
