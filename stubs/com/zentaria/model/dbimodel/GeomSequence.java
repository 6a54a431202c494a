// Plain stand-in for the host program's type GeomSequence: a geometry sequence of a component: space dimension,
// features in order, the current feature, units, its cumulative selections and its measure and export nodes.
// A build marks features built up to the feature it runs to (PropFeatureList.build); there is no geometry kernel, so
// the objects are those the built features make (GeomFeature.objectTags), and entity counts and measures are empty.
package com.zentaria.model.dbimodel;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.data.RenderDraw;
import com.zentaria.model.util.LinearGeomFeatureList;
import com.zentaria.model.properties.ModelEntityPropSet;
import java.util.ArrayList;
import java.util.List;

public class GeomSequence extends ModelEntity implements IGeomSequence, PropFeatureList.Sequence {
	/** The kernel geometry of a sequence or object; the stand-in's has no content but its sequence. */
	public static class Geom {
		private final GeomSequence sequence;

		Geom(GeomSequence sequence) {
			this.sequence = sequence;
		}

		/** Whether its sequence's last build built a feature of a virtual operation (the Virtual operations group). */
		public boolean hasVirtualOperations() {
			return sequence != null && PropFeatureList.linear(sequence.feature()).stream().filter(PropFeature::shown)
					.map(f -> GeomOperationID.ID.fromTag(f.getOperationID()))
					.anyMatch(id -> id != null && id.getGuiGroup() == GeomOperationID.GUI_GROUP.VIRTUAL_OPERATIONS);
		}
	}

	/** The unit converter of a sequence. */
	public static class Converter {
		public boolean useUnitSystems() {
			return false;
		}
	}

	/** The local parameters of a part. */
	public static class LocalParam {
		public boolean isVisible() {
			return false;
		}
	}

	/** The export node of a sequence: file name, what to export (radio), compatibility and the selection to export. */
	public static class Export extends ModelEntity {
		private final GeomObjectSelection selection = new GeomObjectSelection("selection", this);

		public Export(PrimitiveModelEntity container) {
			super("export", container);
		}

		/** Its settings: what to export (radio) and the compatibility from the start; a property the plug-in reads by name (getValidProperty) is made empty then and kept. */
		@Override
		protected com.zentaria.nativeutil.properties.PropertySet createProps() {
			com.zentaria.propwidgets.PropertySet set = new com.zentaria.propwidgets.PropertySet() {
				@Override
				public com.zentaria.nativeutil.properties.Property getValidProperty(String name) {
					com.zentaria.nativeutil.properties.Property p = getFromAllProperty(name);
					return p != null ? p : add(new com.zentaria.nativeutil.properties.Property(name));
				}
			};
			set.add(new com.zentaria.nativeutil.properties.Property("radio"));
			set.add(new com.zentaria.nativeutil.properties.Property("compat"));
			return set;
		}

		/** The file name set, or null while none is. */
		public String getFilename() {
			String name = props().getValidProperty("filename").getString();
			return name.isEmpty() ? null : name;
		}
		public String getRadio() { return getString("radio"); }
		public String getCompat() { return getString("compat"); }
		public GeomObjectSelection selection() { return selection; }
		public GeomObjectSelection getSelection() { return selection; }
	}

	private final int sdim;
	private final ModelNode node;
	private final GeomFeatureList features = new GeomFeatureList("feature", this);
	private GeomObjectSelectionFeatureList selections;
	private GeomMeasure measure;
	private GeomMeasureFinal measureFinal;
	private Export export;
	private final java.util.Map<String, GeomDefeature> defeatures = new java.util.HashMap<>();
	private String current = "";
	private String lengthUnit = "m";
	private String angularUnit = "deg";
	private String filename = "";
	private String tagInFile = "";
	private boolean useConstrDim;
	private boolean cumulativeSelectionsVisible;
	private boolean allowAutoSwitchToCad = true;
	private boolean sketchBlocked;

	public GeomSequence(String tag, int sdim, ModelNode node) {
		super(tag, null);
		this.sdim = sdim;
		this.node = node;
	}

	public int getSDim() {
		return sdim;
	}

	public int getDim() {
		return getSDim();
	}

	/** The tag of the component this sequence belongs to. */
	public String model() {
		return node != null ? node.tag() : "";
	}

	/** The tag path of the sequence: its own tag, after that of the sequence holding its work plane. */
	public String getReferenceTag() {
		PrimitiveModelEntity e = container;
		while (e != null && !(e instanceof GeomSequence)) e = e.container;
		return e != null ? ((GeomSequence) e).getReferenceTag() + "/" + tag : tag;
	}

	public ModelNode getParentModel() {
		return node;
	}

	public GeomFeatureList feature() {
		return features;
	}

	public GeomFeatureList getFeature() {
		return features;
	}

	public GeomFeature feature(String tag) {
		return (GeomFeature) PropFeatureList.find(features, tag);
	}

	public GeomFeature create(String tag, String operationId) {
		return features.create(tag, operationId);
	}

	/** The prefix followed by the smallest number that no feature of the sequence has. */
	public String uniquetag(String prefix) {
		return features.uniquetag(prefix);
	}

	public LinearGeomFeatureList getFeatureLinear() {
		List<GeomFeature> all = new ArrayList<>();
		for (PropFeature f : PropFeatureList.linear(features)) all.add((GeomFeature) f);
		return new LinearGeomFeatureList(all);
	}

	public String current() {
		return current;
	}

	/** Makes feature {@code tag} current ("" for none). */
	public void setCurrent(String tag) {
		if (tag.equals(current)) return;
		current = tag;
		fireAttribute("current", tag);
	}

	public GeomFeature getCurrent() {
		return feature(current);
	}

	public boolean isCurrentBeforeFirst() {
		return false;
	}

	/** Whether the geometry stands built at feature {@code tag}: it is the current feature, and built. */
	public boolean isCurrentStateCorrect(String tag) {
		return tag.equals(current) && isBuiltState(tag);
	}

	public GeomFeature getLastFeature() {
		return features.size() == 0 ? null : (GeomFeature) features.get(features.size() - 1);
	}

	/** The tag of the feature before {@code tag} in build order ("" for none). */
	public String getPreceding(String tag) {
		List<PropFeature> all = PropFeatureList.linear(features);
		for (int i = 1; i < all.size(); i++) if (all.get(i).tag().equals(tag)) return all.get(i - 1).tag();
		return "";
	}

	/** The finalize feature (operation Finalize) when the sequence has one. */
	public GeomFeature getFinalizeFeature() {
		for (PropFeature f : features) if ("Finalize".equals(f.getOperationID())) return (GeomFeature) f;
		return null;
	}

	public boolean isHasFinalize() {
		return getFinalizeFeature() != null;
	}

	/** The current feature, or the one before the finalize feature when the current one is the finalize feature. */
	public String getCurrentOrPreFin() {
		GeomFeature fin = getFinalizeFeature();
		return fin != null && fin.tag().equals(current) ? getPreceding(current) : current;
	}

	/** The feature that makes the object (see obj), or null. */
	public GeomFeature getFeatureOfObject(String objectName) {
		GeomObject o = obj(objectName);
		return o != null ? o.getFeature() : null;
	}

	public GeomFeature getGeomFeature(int objectIndex) {
		return null;
	}

	/** Whether the geometry is empty: no feature but the Finalize feature is built. */
	public boolean isEmpty() {
		return PropFeatureList.linear(features).stream().noneMatch(f -> f.isBuilt() && !"Finalize".equals(f.getOperationID()));
	}

	/** Resets the geometry: no feature stays built; the windows are told as after a build. */
	public void reset() {
		for (PropFeature f : PropFeatureList.linear(features)) f.setBuildStatus(null);
		PropFeatureList.rebuilt(this);
	}

	/** The geometry of feature {@code tag} when it holds one (a work plane), the part a part instance names, or null. */
	public GeomSequence stepInto(String tag) {
		GeomFeature f = feature(tag);
		if (f instanceof GeomSubsequenceCallFeature && getModel() != null) return getModel().geom(f.getString("part"));
		return f != null ? f.geom() : null;
	}

	/** The objects that the features up to feature {@code tag} make (see obj), in build order. */
	public GeomObject[] getObjectsUpToFeature(String tag) {
		List<GeomObject> objects = new ArrayList<>();
		for (PropFeature f : PropFeatureList.linear(features)) {
			if (((GeomFeature) f).object() != null) objects.add(((GeomFeature) f).object());
			if (f.tag().equals(tag)) break;
		}
		return objects.toArray(new GeomObject[0]);
	}

	/**
	 * The entities of dimension toDim next to each entity of dimension fromDim: without a kernel none are known, so
	 * an empty row for each entity number up to the highest that a selection of a mesh feature on this geometry names.
	 */
	public int[][] getAdj(int fromDim, int toDim) {
		int n = 0;
		Model m = getModel();
		for (MeshSequence mesh : m != null ? m.mesh() : List.<MeshSequence>of()) {
			if (mesh.getGeom() != this) continue;
			for (PropFeature f : PropFeatureList.linear(mesh.feature())) {
				for (AbstractSelection s : f.getSelections().values()) {
					if (s instanceof Selection sel) for (int e : sel.entities(fromDim)) n = Math.max(n, e);
				}
			}
		}
		return new int[n + 1][0];
	}

	public double[] getBoundingBox() {
		return new double[0];
	}

	/** The render data of an edited object; the stand-in has no renderer data. */
	public RenderDraw getRenderDrawEditObject(String tag, int level) {
		return null;
	}

	/** Whether the sequence has no feature but its Finalize feature. */
	public boolean isEmptySequence() {
		return features.size() == (isHasFinalize() ? 1 : 0);
	}

	public boolean isBuiltState(String tag) {
		GeomFeature f = feature(tag);
		return f != null && f.isBuilt();
	}

	public void run() {
		GeomFeature last = getLastFeature();
		if (last != null) run(last.tag());
	}

	public void run(String tag) {
		PropFeatureList.build(this, tag, false);
	}

	/** Marks the features of the meshes on this geometry as not built: a mesh is built on the geometry as it is. */
	void unbuildMeshes() {
		Model m = getModel();
		for (MeshSequence mesh : m != null ? m.mesh() : List.<MeshSequence>of()) {
			if (mesh.getGeom() == this && mesh.feature().size() > 0) mesh.feature().get(0).unbuildFrom();
		}
	}

	public void runPre(String tag) {
		PropFeatureList.build(this, tag, true);
	}

	public void runCurrent() {
		run(current);
	}

	public void runCurrentOrPreFinIfNeeded() {
		String t = getCurrentOrPreFin();
		if (!isBuiltState(t)) run(t);
	}

	/** Before an insertion: builds the features up to the current one. */
	public void runPreInsertion(GeomFeature parent, Object insertionType) {
		if (!current.isEmpty() && !isBuiltState(current)) run(current);
	}

	/** After an insertion through the user interface: the new feature is current, and the model's windows select it. */
	public void guiPostInsertion(String tag) {
		setCurrent(tag);
		Model m = getModel();
		PropFeature f = feature(tag);
		if (m != null && f != null) m.inserted(f);
	}

	public void checkBuilt() {
	}

	public void updateBuildNumber() {
	}

	public void updateSketchBuiltStatus() {
	}

	public void setSketchBlockedStatus(boolean blocked) {
		sketchBlocked = blocked;
	}

	public void setAllowAutoSwitchToCad(boolean allow) {
		allowAutoSwitchToCad = allow;
	}

	public String lengthUnit() { return lengthUnit; }
	public void lengthUnit(String unit) { lengthUnit = unit; fireAttribute("lengthUnit", unit); }
	public String angularUnit() { return angularUnit; }
	public void angularUnit(String unit) { angularUnit = unit; fireAttribute("angularUnit", unit); }

	public String[] getCoordNames() {
		return java.util.Arrays.copyOf(new String[] { "x", "y", "z" }, Math.max(0, Math.min(sdim, 3)));
	}

	public Converter getConverter() {
		return new Converter();
	}

	public boolean useConstrDim() {
		return useConstrDim;
	}

	public void useConstrDim(boolean use) {
		useConstrDim = use;
		fireAttribute("useConstrDim", use);
	}

	public boolean isCumulativeSelectionsVisible() { return cumulativeSelectionsVisible; }
	public void setCumulativeSelectionsVisible(boolean visible) { cumulativeSelectionsVisible = visible; }

	/** The cumulative selections of the sequence. */
	public GeomObjectSelectionFeatureList selection() {
		if (selections == null) selections = new GeomObjectSelectionFeatureList("selection", this);
		return selections;
	}

	public GeomMeasure measure() {
		if (measure == null) measure = new GeomMeasure(this);
		return measure;
	}

	public GeomMeasureFinal measureFinal() {
		if (measureFinal == null) measureFinal = new GeomMeasureFinal(this);
		return measureFinal;
	}

	public GeomMeasureFinal getMeasureFinal() {
		return measureFinal();
	}

	public Export export() {
		if (export == null) export = new Export(this);
		return export;
	}

	/** Exports to {@code filename} (kept as the export node's file name) and returns it; the stand-in writes no file. */
	public String export(String filename) {
		export().set("filename", filename);
		return filename;
	}

	public String exportFinal(String filename) {
		return export(filename);
	}

	public GeomDefeature defeaturing(String name) {
		return defeatures.computeIfAbsent(name, n -> {
			GeomDefeature d = new GeomDefeature(n, n);
			d.container = this;
			return d;
		});
	}

	@Override
	protected ModelEntityPropSet createProps() {
		ModelEntityPropSet set = new ModelEntityPropSet(tag);
		set.addGroup("general", "geomrep");
		// a work plane's sequence: the in-plane visualization of the 3D geometry
		if (isWorkPlane()) set.addGroup("visualization", "workplane3d", "showcoincident", "showintersection", "showprojection", "buildpreceding3dstate");
		return set;
	}

	/** The settings of the sequence. */
	public ModelEntityPropSet getPropSet() {
		return (ModelEntityPropSet) props();
	}

	public Geom getGeom() {
		return new Geom(this);
	}

	public GeomSequence getUndefGeom() {
		return null;
	}

	/** This sequence; for a work plane's, the sequence holding the work plane's. */
	public GeomSequence getMainGeometryOrSubsequence() {
		return container instanceof WorkPlaneFeature w ? w.getSequence().getMainGeometryOrSubsequence() : this;
	}

	/** Its information, knowing the entities that its final measure selects. */
	public GeomInfo info() {
		int[] dims = measureFinal().selection().dimension();
		return dims.length == 1 ? new GeomInfo(sdim, dims[0], measureFinal().selection().entities(dims[0])) : new GeomInfo(sdim);
	}

	public int[] getNEntities() {
		return new int[sdim + 1];
	}

	public int[] getNEntitiesMesh() {
		return new int[sdim + 1];
	}

	/**
	 * Deletes these objects: each goes with the feature that makes it (see obj); the sequence is then rebuilt to its
	 * current feature.
	 */
	public void delete(String[] objectNames) {
		for (String name : objectNames) if (getFeatureOfObject(name) != null) features.remove(getFeatureOfObject(name).tag());
		if (feature(current()) != null) run(current());
		else PropFeatureList.rebuilt(this);
	}

	/** Deletes entities of an object in place; the stand-in has no objects, so nothing is deleted. */
	public String[] deleteEdgesInPlace(String objectName, int[] entities) {
		return null;
	}

	/**
	 * Moves these objects: the coordinates of the feature that makes each are shifted: its position (pos, or a point's
	 * p), an arc's center and end points, the points (rows) of a polygon's or interpolation curve's table, and the
	 * control points (columns of p, one row a coordinate) of a segment or Bezier polygon.
	 */
	public void move(String[] objectNames, double[] displacement) {
		List<GeomFeature> moved = new ArrayList<>();
		for (String name : objectNames) if (getFeatureOfObject(name) != null) moved.add(getFeatureOfObject(name));
		for (GeomFeature f : moved) {
			for (String prop : new String[] { "pos", "center", "point1", "point2", "table", "p" }) {
				double[][] m = f.props().getProperty(prop) != null ? f.getDoubleMatrix(prop) : new double[0][];
				if (m.length == 0 || m[0].length == 0) continue;
				boolean columns = prop.equals("p") && !"Point".equals(f.getOperationID());
				for (int r = 0; r < m.length; r++) {
					for (int c = 0; c < m[r].length; c++) {
						int i = columns ? r : c;
						if (i < displacement.length) m[r][c] += displacement[i];
					}
				}
				if (columns || prop.equals("table")) f.set(prop, m); else if (m[0].length == 1) f.set(prop, m[0][0]); else f.set(prop, m[0]);
			}
		}
	}

	/** The object of that name: the one its feature makes (GeomFeature.objectTags), or null. */
	public GeomObject obj(String name) {
		GeomFeature f = feature(name);
		return f != null ? f.object() : null;
	}

	public boolean applyDrawEditManagerUpdateData(Object context, Object data) {
		return false;
	}

	public boolean isWorkPlane() {
		return container instanceof WorkPlaneFeature;
	}

	public boolean isSubsequence() { return false; }
	public boolean isLocalSubsequence() { return false; }
	public boolean loaded() { return false; }
	public boolean partVariant() { return false; }
	public boolean isMainGeometry(boolean any) { return !isWorkPlane() && !isSubsequence(); }
	public boolean isInDerivedExtraDim() { return false; }
	public boolean isEditableInGui() { return true; }
	public boolean canModifyGeomFeature() { return true; }
	/** Whether a mesh defines the geometry: a mesh sequence on it imports its mesh (see meshMaster). */
	public boolean isDefinedByMesh() { return meshMaster() != null; }

	/** The mesh sequence on this geometry that imports its mesh (MeshSequence.isImportSequence), or null. */
	MeshSequence meshMaster() {
		Model m = getModel();
		for (MeshSequence mesh : m != null ? m.mesh() : List.<MeshSequence>of()) if (mesh.getGeom() == this && mesh.isImportSequence()) return mesh;
		return null;
	}

	public boolean isDeformed() { return false; }
	public boolean isMeshPart() { return false; }
	/**
	 * Whether the sequence has a finalized geometry: the last build or reset left its Finalize feature built (a change
	 * since leaves it out of date).
	 */
	public boolean hasFinalizedGeometry() { return isHasFinalize() && getFinalizeFeature().shown(); }
	/** Whether the geometry has output: a feature is built. */
	public boolean hasNonEmptyOutput() { return !isEmpty(); }
	public boolean hasCadRep() { return false; }
	public boolean hasCGHandler() { return false; }
	public boolean supportsPhysics() { return true; }
	public boolean allowsMeshImportSequence() { return false; }
	public boolean needsBuildFinal(boolean any) { return isHasFinalize() && !getFinalizeFeature().isBuilt(); }
	public String geomRep() { return ""; }
	public LocalParam localParam() { return new LocalParam(); }
	public List<String> getSubsequenceReferences() { return new ArrayList<>(); }

	public String filename() { return filename; }
	public void filename(String filename) { this.filename = filename; }
	public String tagInFile() { return tagInFile; }
	public void tagInFile(String tag) { tagInFile = tag; }
}
