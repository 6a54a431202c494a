// Plain stand-in for the host program's type GeomFeature: a feature of a geometry sequence (see PropFeature); its
// selections are geometry-object selections. A built primitive makes one object, named by its tag, and so does a
// built operation whose input selections name whole objects (a Delete, selection or programming feature none): those
// input objects are then gone.
package com.zentaria.model.dbimodel;

import com.zentaria.geommesh.geom.GeometryOperation;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyValue;
import java.util.LinkedHashSet;
import java.util.Set;

public class GeomFeature extends PropFeature {
	private GeomObjectSelectionFeatureList outputSelection;
	private GeomObject object;

	public GeomFeature(String tag, String operationId) {
		super(tag, operationId);
	}

	@Override
	protected OperationType operationType() {
		return OperationType.GEOMETRY;
	}

	/** The operation, which knows this feature as its own. */
	@Override
	public IGeomOperation getOperation() {
		IGeomOperation op = (IGeomOperation) super.getOperation();
		if (op instanceof GeometryOperation g && g.getFeature() == null) g.setFeature(this);
		return op;
	}

	/** The tag a build runs to for this feature. */
	public String buildTag() {
		return tag;
	}

	public String getKey() {
		return "";
	}

	@Override
	protected GeomFeatureList newFeatureList() {
		return new GeomFeatureList("feature", this);
	}

	@Override
	public GeomFeatureList feature() {
		return (GeomFeatureList) super.feature();
	}

	@Override
	public GeomFeatureList getFeature() {
		return feature();
	}

	@Override
	public GeomFeature create(String tag, String operationId) {
		return feature().create(tag, operationId);
	}

	@Override
	protected AbstractSelection newSelection(String name) {
		LocalGeomObjectSelection s = new LocalGeomObjectSelection(name, this);
		// a sketch fillet's points are at point level
		return name.equals("pointinsketch") ? s.init(0) : s;
	}

	@Override
	public GeomObjectSelection selection(String name) {
		return (GeomObjectSelection) super.selection(name);
	}

	/** The names of the selection properties: those asked for so far and those the operation declares. */
	public String[] getActiveSelPropNames() {
		Set<String> names = new LinkedHashSet<>(selections.keySet());
		for (Property p : props().getAllProperties()) if (p.getType() == Property.PropertyType.SELECTION) names.add(p.getName());
		return names.toArray(new String[0]);
	}

	public PropertyValue getPropValueInternal(String name) {
		return props().property(name).getValue();
	}

	public GeomSequence getSequence() {
		return (GeomSequence) sequenceEntity();
	}

	/** The geometry of this feature when it holds one (a work plane); otherwise null. */
	public GeomSequence geom() {
		return null;
	}

	public boolean isInSubFeature() {
		return container != null && container.container instanceof GeomFeature;
	}

	/** The objects the feature makes (see object); a work plane's: those of its 2D geometry's features. */
	public GeomObjectList getGeom() {
		GeomObjectList objects = new GeomObjectList();
		for (PropFeature f : geom() != null ? PropFeatureList.linear(geom().feature()) : java.util.List.<PropFeature>of(this)) {
			if (((GeomFeature) f).object() != null) objects.add(((GeomFeature) f).object());
		}
		return objects;
	}

	/** The objects its input selection names (see GeomObjectSelection.getGeomObjects). */
	public GeomObjectList getImportedGeom() {
		GeomObjectList objects = new GeomObjectList();
		if (selections.get("input") instanceof GeomObjectSelection input) objects.addAll(input.getGeomObjects());
		return objects;
	}

	public String[] objectNames() {
		return objectTags();
	}

	/** The objects the feature makes: a built primitive or operation on whole objects makes one, named by its tag; other features none. */
	public String[] objectTags() {
		return object() != null ? new String[] { tag } : new String[0];
	}

	/** The object in the geometry that the feature makes (a drawn object's model object is its feature), or null. */
	public GeomObject getRepInGeom() {
		return object();
	}

	/** The object the feature makes (see objectTags), the same one each time; null when it makes none (an import of a mesh makes one). */
	GeomObject object() {
		boolean meshImport = "Import".equals(getOperationID()) && !getString("mesh").isEmpty();
		if (!shown() || getOperation() == null || !getOperation().isPrimitive() && !meshImport && (inputObjects().length == 0 || "Delete".equals(getOperationID()))) return null;
		// a feature that keeps its inputs (selections, selection operations, programming) makes none
		if (getOperation().keepsInputs()) return null;
		// an operation built on the object takes it, unless the operation keeps its inputs
		if (getSequence() != null) for (PropFeature f : PropFeatureList.linear(getSequence().feature())) {
			if (f != this && f.shown() && java.util.Arrays.asList(((GeomFeature) f).inputObjects()).contains(tag) && !((GeomFeature) f).getOperation().keepsInputs()) return null;
		}
		if (object == null) object = new GeomObject(tag, this, getSequence() != null ? getSequence().getSDim() : 0);
		return object;
	}

	/** The whole objects its input selections (input, and input2: the objects to subtract) name; none when they select entities. */
	String[] inputObjects() {
		java.util.List<String> names = new java.util.ArrayList<>();
		for (String s : new String[] {"input", "input2"}) if (selections.get(s) instanceof GeomObjectSelection input && input.getDim() < 0) names.addAll(java.util.List.of(input.objects()));
		return names.toArray(new String[0]);
	}

	/** The selections the feature makes for its output objects. */
	public GeomObjectSelectionFeatureList getOutputSelection() {
		if (outputSelection == null) outputSelection = new GeomObjectSelectionFeatureList("outputselection", this);
		return outputSelection;
	}

	public void importData() {
	}

	public void importToTable() {
	}

	public void updateCadParamTable(boolean a, boolean b) {
	}

	public int queryCadFeatureVersion(String query) {
		return 0;
	}
}
