// Plain stand-in for the host program's type MeshSequence: a mesh sequence on a geometry: its features in order,
// the current feature, how it is made (physics-controlled until edited), the size setting and its statistics
// and export nodes. A build marks features built up to the feature it runs to; there is no mesher, so the mesh
// data are empty and the mesh counts as present once a feature is built.
package com.zentaria.model.dbimodel;

import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.savepoint.interfaces.IMeshSequence;

public class MeshSequence extends ModelEntity implements IMeshSequence, PropFeatureList.Sequence {
	public enum MeshNodeType {
		StudyControlled
	}

	/** The mesh data of a sequence; the stand-in's has no elements. */
	public static class Mesh {
		private final boolean empty;

		Mesh(boolean empty) {
			this.empty = empty;
		}

		public boolean isEmpty() { return empty; }
		public boolean isIncomplete() { return false; }
		public boolean hasSecondOrderElements() { return false; }
		public int getNumElements(int dim) { return 0; }
		public int[][] getUpDown() { return new int[2][0]; }
		public int[] getMeshedDomains() { return new int[0]; }
		public int[] getInfo() { return new int[0]; }
	}

	private final String geomTag;
	private final ModelNode node;
	private final MeshFeatureList features = new MeshFeatureList("feature", this);
	private String current = "";
	private MESH_TYPES type = MESH_TYPES.AUTOMATIC;
	private String toolsSize = "5.0";
	private MeshStatistics stat;
	private MeshFeature export;

	public MeshSequence(String tag, String geomTag, ModelNode node) {
		super(tag, null);
		this.geomTag = geomTag;
		this.node = node;
	}

	public GeomSequence getGeom() {
		Model m = getModel();
		return m != null ? m.geom(geomTag) : null;
	}

	public int getSDim() {
		GeomSequence g = getGeom();
		return g != null ? g.getSDim() : 0;
	}

	public ModelNode getParentModel() {
		return node;
	}

	public MeshFeatureList feature() { return features; }

	public MeshFeature feature(String tag) {
		return (MeshFeature) PropFeatureList.find(features, tag);
	}

	public MeshFeature create(String tag, String operationId) {
		return features.create(tag, operationId);
	}

	public String current() {
		return current;
	}

	public void setCurrent(String tag) {
		if (tag.equals(current)) return;
		current = tag;
		fireAttribute("currentFeature", tag);
	}

	public MeshFeature getCurrentFeature() {
		return feature(current);
	}

	public MeshFeature getFinalizeFeature() {
		for (PropFeature f : features) if ("Finalize".equals(f.getOperationID())) return (MeshFeature) f;
		return null;
	}

	/** The last feature in build order that is built, or null. */
	public MeshFeature getLastBuiltFeature() {
		MeshFeature last = null;
		for (PropFeature f : PropFeatureList.linear(features)) if (f.isBuilt()) last = (MeshFeature) f;
		return last;
	}

	/** The tag of the feature before {@code tag} in build order ("" for none). */
	public String getPreceding(String tag, boolean any) {
		java.util.List<PropFeature> all = PropFeatureList.linear(features);
		for (int i = 1; i < all.size(); i++) if (all.get(i).tag().equals(tag)) return all.get(i - 1).tag();
		return "";
	}

	/** The size of the geometry; unknown to the stand-in: 0. */
	public double[] getGeomDimension() {
		return new double[1];
	}

	/** Entity information of the current mesh; empty. */
	public GeomInfo infoCurrent() {
		return new GeomInfo(getSDim());
	}

	public boolean isBuiltUntil(String tag) {
		MeshFeature f = feature(tag);
		return f != null && f.isBuilt();
	}

	private void built() {
		fireNamed(NAMED_EVENT.MESHNATIIVE_TOUCHED, this);
		fireNamed(NAMED_EVENT.MESHNATIIVECURRENT_TOUCHED, this);
	}

	public void run(String tag) {
		PropFeatureList.build(this, tag, false);
		built();
	}

	public void run() {
		java.util.List<PropFeature> all = PropFeatureList.linear(features);
		if (!all.isEmpty()) run(all.get(all.size() - 1).tag());
	}

	public void runCurrent() {
		run(current);
	}

	/** Removes the mesh: no feature stays built. */
	public void clearMesh() {
		for (PropFeature f : PropFeatureList.linear(features)) f.setBuildStatus(null);
		built();
		PropFeatureList.rebuilt(this);
	}

	/** IMPORTED while the sequence starts with an Import feature. */
	public MESH_TYPES getType() {
		return isImportSequence() ? MESH_TYPES.IMPORTED : type;
	}

	/** Makes the sequence physics-controlled or user-controlled. */
	public void automatic(boolean automatic) {
		type = automatic ? MESH_TYPES.AUTOMATIC : MESH_TYPES.MANUAL;
		fireAttribute("type", type);
	}

	public boolean isAutomatic() {
		return type == MESH_TYPES.AUTOMATIC;
	}

	public String getToolsSize() {
		return toolsSize;
	}

	public void setToolsSize(String size) {
		toolsSize = size;
		fireAttribute("toolsSize", size);
	}

	public MeshStatistics stat() {
		if (stat == null) stat = new MeshStatistics(this);
		return stat;
	}

	/** The export node of the sequence. */
	public MeshFeature export() {
		if (export == null) {
			export = new MeshFeature("export", "Export");
			export.container = this;
		}
		return export;
	}

	/** Exports to {@code filename} (kept as the export node's file name) and returns it; the stand-in writes no file. */
	public String export(String filename) {
		export().set("filename", filename);
		return filename;
	}

	public boolean isEmpty() {
		return getLastBuiltFeature() == null;
	}

	public Mesh getMesh() { return new Mesh(isEmpty()); }
	public Mesh getMeshCurrent() { return new Mesh(isEmpty()); }
	public boolean isFinalized() { return getFinalizeFeature() != null && getFinalizeFeature().isBuilt(); }
	public boolean isComplete() { return isFinalized(); }
	public boolean isImportSequence() { return features.size() > 0 && "Import".equals(features.get(0).getOperationID()); }
	public boolean isGeneratingSequence() { return !isImportSequence(); }
	public MeshSequence getMasterSequence() { return this; }
	public int[] getMeshedEntities(int dim) { return new int[0]; }
	public int getNumElem(String type) { return 0; }
	public MeshNodeType getNodeType() { return null; }
	public MeshFeature getAdapStudyFeature() { return null; }
	public void adaptationStudyFeature(String tag) { }
	public void createAutoSequence() { }
	public boolean isAutogenerated() { return false; }
	public boolean isGeneratedUsingAPI() { return false; }
	public boolean isInvisibleInGui() { return false; }
	public boolean isLockedMesh() { return false; }
	public boolean isMeshPart() { return false; }
}
