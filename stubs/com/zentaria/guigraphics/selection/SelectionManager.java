// Plain stand-in for the host program's type SelectionManager: the selection of one canvas. It keeps the
// selected objects (by index) and, per object, a selection model with the selected entities (0-based) per
// level, fires the selection events to its listeners, and holds the canvas's selection tools, feature
// selection, filters and object tables. Objects are known by the indices of its object index map.
package com.zentaria.guigraphics.selection;

import com.zentaria.guigraphics.DrawObjectTable;
import com.zentaria.guigraphics.GraphicsData;
import com.zentaria.guigraphics.GroupRegistry;
import com.zentaria.guigraphics.KernelSelectionAssistant;
import com.zentaria.guigraphics.ObjectIndexMap;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.selections.ISelectionFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class SelectionManager {

	/** The selection models a manager keeps apart from the objects' models. */
	public enum SelectionModelType {
		PICK
	}

	/** An entity of an object. */
	public static class SelectedEntity {

		private final int objectIndex;
		private final int entity;

		public SelectedEntity(int objectIndex, int entity) {
			this.objectIndex = objectIndex;
			this.entity = entity;
		}

		public int getObjectIndex() {
			return objectIndex;
		}

		public int getEntity() {
			return entity;
		}
	}

	/** A selection filter applied at a level. */
	public static class FilterEntry {

		private final int level;
		private final ISelectionFilter filter;

		public FilterEntry(int level, ISelectionFilter filter) {
			this.level = level;
			this.filter = filter;
		}
	}

	/** The selection shown for a feature, and the feature whose selection is active. */
	public static class FeatureSelection {

		private Object feature;
		private SelectionMode mode;
		private String tag;
		private Object selection;

		public void show(Object feature, SelectionMode mode) {
			this.feature = feature;
			this.mode = mode;
		}

		public void activate(Object feature, SelectionMode mode) {
			show(feature, mode);
		}

		public Object getSelection() {
			return selection;
		}

		public void setSelection(String tag, Object selection) {
			this.tag = tag;
			this.selection = selection;
		}
	}

	private final TreeSet<Integer> objects = new TreeSet<Integer>();
	private final TreeSet<Integer> highlightedObjects = new TreeSet<Integer>();
	private final List<Object> highlightedGeomObjects = new ArrayList<Object>();
	private final Map<Integer, SelectionModel> models = new TreeMap<Integer, SelectionModel>();
	private final SelectionModel pickModel = new SelectionModel(-1, null, 0);
	private final SelectionUtil selectionUtil = new SelectionUtil(SelectionMode.IDLE);
	private final SelectionUtil selectionState = new SelectionUtil(SelectionMode.DEFAULT);
	private final SelectionUtil selectionModeModel = new SelectionUtil(SelectionMode.NOT_SET);
	private final FeatureSelection featureSelection = new FeatureSelection();
	private final Map<Integer, List<FilterEntry>> filters = new LinkedHashMap<Integer, List<FilterEntry>>();
	private boolean filterEnabled;
	private final ObjectIndexMap objectIndexMap = new ObjectIndexMap();
	private final GroupRegistry groupRegistry = new GroupRegistry(objectIndexMap);
	private final DrawObjectTable drawObjectTable = new DrawObjectTable(objectIndexMap);
	private final GraphicsData graphicsData = new GraphicsData(objectIndexMap);
	private final KernelSelectionAssistant kernelSelectionAssistant = new KernelSelectionAssistant();
	private final List<DrawSelectionListener> drawListeners = new ArrayList<DrawSelectionListener>();
	private final List<SelectionChangeListener> changeListeners = new ArrayList<SelectionChangeListener>();

	// --- selection tools

	public SelectionUtil getSelectionUtil() {
		return selectionUtil;
	}

	/** The state of the canvas's selection: the mode in which objects or entities are selected. */
	public SelectionUtil getSelectionState() {
		return selectionState;
	}

	public SelectionUtil getModeHandler() {
		return selectionState;
	}

	/** The mode of the active selection input of a feature (NOT_SET when none). */
	public SelectionUtil getSelectionModeModel() {
		return selectionModeModel;
	}

	public FeatureSelection getFeatureSelection() {
		return featureSelection;
	}

	public FeatureSelection getSelectionController() {
		return featureSelection;
	}

	public void setFilterEnabled(boolean enabled) {
		filterEnabled = enabled;
	}

	/** The filter entries of the level for the filter; a new entry when there is none yet. */
	public List<FilterEntry> findFilterEntries(int level, ISelectionFilter filter) {
		List<FilterEntry> l = new ArrayList<FilterEntry>();
		for (FilterEntry e : filters.getOrDefault(level, new ArrayList<FilterEntry>())) {
			if (e.filter == filter) {
				l.add(e);
			}
		}
		if (l.isEmpty()) {
			l.add(new FilterEntry(level, filter));
		}
		return l;
	}

	public void setFilterEntries(FilterEntry[] entries, int level, boolean enabled) {
		filters.put(level, new ArrayList<FilterEntry>(Arrays.asList(entries)));
	}

	// --- object tables

	public ObjectIndexMap getObjectIndexMap() {
		return objectIndexMap;
	}

	public GroupRegistry getGroupRegistry() {
		return groupRegistry;
	}

	public DrawObjectTable getDrawObjectTable() {
		return drawObjectTable;
	}

	public GraphicsData getGraphicsData() {
		return graphicsData;
	}

	public KernelSelectionAssistant getKernelSelectionAssistant() {
		return kernelSelectionAssistant;
	}

	/** The names of the objects (their geometry objects' tags; null for an object not known). */
	public String[] getObjectNames(int[] indices) {
		String[] names = new String[indices.length];
		for (int i = 0; i < indices.length; i++) {
			ObjectIndexMap.Entry e = objectIndexMap.getObjectEntry(indices[i]);
			names[i] = e == null || e.getObject() == null ? null : e.getObject().tag();
		}
		return names;
	}

	// --- selection models

	/** The selection model of an object, made when first asked for. */
	public SelectionModel getSelectionModel(int objectIndex) {
		return models.computeIfAbsent(objectIndex, i -> new SelectionModel(i, null, 0));
	}

	/** The selection model of the canvas's first object (the geometry when it is one object). */
	public SelectionModel getSelectionModel() {
		return getSelectionModel(0);
	}

	public SelectionModel getSelectionModel(SelectionModelType type) {
		return pickModel;
	}

	public SelectionModel[] getSelectionModels() {
		return models.values().toArray(new SelectionModel[0]);
	}

	// --- objects

	public int[] getSelectedObjects() {
		return objects.stream().mapToInt(Integer::intValue).toArray();
	}

	public int[] getSelectedObjectIds() {
		return getSelectedObjects();
	}

	public int[] getSelectedIndices() {
		return getSelectedObjects();
	}

	/** The geometry objects highlighted in the canvas (SelectionHighlighter), until the highlights are cleared. */
	public List<Object> getHighlightedGeomObjects() {
		return highlightedGeomObjects;
	}

	public int[] getHighlightedObjects() {
		return highlightedObjects.stream().mapToInt(Integer::intValue).toArray();
	}

	/** Selects the objects (added to the selection or replacing it) and tells the listeners. */
	public void selectObjects(int[] indices, boolean add) {
		if (!add) {
			objects.clear();
		}
		Arrays.stream(indices).forEach(objects::add);
		fireSelectionChanged(true, false, true);
	}

	// --- entities

	/** Selects entities of a level (0 points, 1 edges ...) of an object. */
	public void select(int objectIndex, int level, int[] entities, boolean add, boolean fire) {
		getSelectionModel(objectIndex).select(level, entities, add, false);
		if (fire) {
			fireSelectionChanged(false, true, true);
		}
	}

	/**
	 * An entity of the dimension was picked in the canvas's selection or left it; the feature selection (a shown form's
	 * active selection input), when there is one, then takes every object's selected entities of that dimension.
	 */
	public void updateEntitySelection(int dim, int action, int entity, boolean remove, boolean last) {
		if (featureSelection.getSelection() instanceof GeomObjectSelection s) {
			entitiesInto(s, dim, getSelectedEntities(dim));
		}
	}

	/**
	 * Puts the selected entities of the dimension, by object name, or at the object level (dim &lt; 0) the selected
	 * objects, into the selection; nothing changes when nothing is selected.
	 */
	public void selectInto(GeomObjectSelection selection, int dim) {
		List<SelectedEntity> entities = dim < 0 ? new ArrayList<SelectedEntity>() : getSelectedEntities(dim);
		if (!entities.isEmpty()) {
			entitiesInto(selection, dim, entities);
		} else if (dim < 0 && getSelectedObjects().length > 0) {
			selection.init().set(getObjectNames(getSelectedObjects()));
		}
	}

	/** Makes the selection one of these entities of the dimension, by object name. */
	private void entitiesInto(GeomObjectSelection selection, int dim, List<SelectedEntity> entities) {
		GeomObjectSelection.SelectionInfo info = getSelectionInfo(entities);
		selection.init(dim);
		for (int i = 0; i < info.onames.length; i++) {
			selection.set(info.onames[i], info.entities[i]);
		}
	}

	private List<SelectedEntity> entities(int dim, boolean highlighted) {
		List<SelectedEntity> l = new ArrayList<SelectedEntity>();
		for (SelectionModel m : models.values()) {
			for (int e : highlighted ? m.getHighlightedEntities(dim) : m.getSelectedEntities(dim)) {
				l.add(new SelectedEntity(m.getObjectIndex(), e));
			}
		}
		return l;
	}

	public List<SelectedEntity> getSelectedEntities(int dim) {
		return entities(dim, false);
	}

	/** The selected entities of the dimension as numbers from 1, each once, in order. */
	public int[] getSelectedNumbers(int dim) {
		return getSelectedEntities(dim).stream().mapToInt(e -> e.getEntity() + 1).distinct().sorted().toArray();
	}

	public List<SelectedEntity> getSelectedEntityList(int dim) {
		return entities(dim, false);
	}

	public List<SelectedEntity> getHighlightedEntities(int dim) {
		return entities(dim, true);
	}

	/** The objects' names and, per object, its entities as 1-based numbers. */
	public GeomObjectSelection.SelectionInfo getSelectionInfo(List<?> selected) {
		Map<Integer, List<Integer>> byObject = new TreeMap<Integer, List<Integer>>();
		for (Object o : selected) {
			SelectedEntity e = (SelectedEntity) o;
			byObject.computeIfAbsent(e.getObjectIndex(), i -> new ArrayList<Integer>()).add(e.getEntity() + 1);
		}
		String[] names = getObjectNames(byObject.keySet().stream().mapToInt(Integer::intValue).toArray());
		int[][] ents = byObject.values().stream().map(l -> l.stream().mapToInt(Integer::intValue).toArray())
				.toArray(int[][]::new);
		return new GeomObjectSelection.SelectionInfo(names, ents);
	}

	// --- clearing

	public void clearSelection(boolean fire) {
		objects.clear();
		models.values().forEach(m -> m.clearAll());
		if (fire) {
			fireSelectionChanged(true, true, true);
		}
	}

	/** Clears the selections of the types: HIGHLIGHT the highlights, any other the selection. */
	public void clearSelections(SelectionModel.SelectionType[] types) {
		for (SelectionModel.SelectionType t : types) {
			if (t == SelectionModel.SelectionType.HIGHLIGHT) {
				highlightedObjects.clear();
				highlightedGeomObjects.clear();
				models.values().forEach(m -> {
					for (int d = 0; d < 4; d++) {
						m.setHighlightedEntities(d, new int[0]);
					}
				});
			} else {
				clearSelection(false);
			}
		}
		fireSelectionChanged(true, true, true);
	}

	public void clearSelection(SelectionModel.SelectionType[] types) {
		clearSelections(types);
	}

	// --- listeners

	public synchronized void addDrawSelectionListener(DrawSelectionListener l) {
		drawListeners.add(l);
	}

	public synchronized void removeDrawSelectionListener(DrawSelectionListener l) {
		drawListeners.remove(l);
	}

	public synchronized void addSelectionChangeListener(SelectionChangeListener l) {
		changeListeners.add(l);
	}

	public synchronized void removeSelectionChangeListener(SelectionChangeListener l) {
		changeListeners.remove(l);
	}

	/** Tells the listeners that the object selection, the entity selection, or both changed, then (post) that it was handled. */
	public void fireSelectionChanged(boolean objectsChanged, boolean entitiesChanged, boolean post) {
		List<DrawSelectionListener> d;
		List<SelectionChangeListener> c;
		synchronized (this) {
			d = new ArrayList<DrawSelectionListener>(drawListeners);
			c = new ArrayList<SelectionChangeListener>(changeListeners);
		}
		if (objectsChanged) {
			d.forEach(l -> l.drawObjectSelectionChanged(new DrawObjectSelectionEvent(this, -1)));
			c.forEach(l -> l.drawObjectSelectionChanged(new ObjectSelectionEvent(this, -1)));
		}
		if (entitiesChanged) {
			d.forEach(l -> l.drawDomainSelectionChanged(new DrawDomainSelectionEvent(this, 0)));
			c.forEach(l -> l.drawDomainSelectionChanged(new DomainSelectionEvent(this, 0)));
		}
		if (post) {
			d.forEach(DrawSelectionListener::postSelectionChangedHandled);
			c.forEach(SelectionChangeListener::postSelectionChangedHandled);
		}
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("objects " + objects);
		models.values().forEach(m -> b.append(" object ").append(m.getObjectIndex()).append(" {").append(m).append('}'));
		return b.toString();
	}
}
