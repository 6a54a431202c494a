// Plain stand-in for the host program's type MeshOperationID: the mesh operation ids the plug-in names,
// each with its operation name (the feature type, in camel case), feature tag prefix and kind.
// Where the plug-in names one operation in two vocabularies, the second name is a static alias.
package com.zentaria.geommesh.mesh;

import java.util.Locale;

public class MeshOperationID {
	public enum OperationType {
		MESHING, EDITING
	}

	public enum ID {
		// generators (the ribbon's Generators section)
		FREE_TRI("ftri", OperationType.MESHING), FREE_QUAD(OperationType.MESHING), MAPPED(OperationType.MESHING),
		FREE_TET(OperationType.MESHING), SWEPT(OperationType.MESHING), EDGE(OperationType.MESHING),
		BOUNDARY_LAYERS(OperationType.MESHING),
		// element operations (the ribbon's Elements menu)
		ADAPT(OperationType.EDITING), CONVERT(OperationType.EDITING), REFINE(OperationType.EDITING),
		// attributes and other operations
		SIZE, GLOBAL_SIZE, LOCAL_SIZE, PREDEFINED_SIZE, SIZE_EXPRESSION, DISTRIBUTION, CORNER_REFINEMENT, SCALE,
		BOUNDARY_LAYER_PROPERTIES, POINT_MAP, IDENTICAL_MESH, EDGE_MAP, PERIODIC, REFERENCE, IMPORT("imp", null), FINALIZE("fin", new int[0]), COPY, COPY_DOMAIN,
		COPY_FACE, COPY_EDGE, PARTITION, PARTITION_BOX, PARTITION_BALL, PARTITION_CYLINDER, PARTITION_PLANE,
		PARTITION_COORDINATE, PARTITION_DOMAINS, PARTITION_BOUNDARIES, JOIN_ENTITIES, DELETE_ENTITIES, COLLAPSE_ENTITIES,
		COLLAPSE_FACES, MERGE_ENTITIES, CREATE_VERTICES, CREATE_EDGES, CREATE_FACES, CREATE_DOMAINS, CREATE_SURFACE,
		CREATE_VOLUME, FILL_HOLES, DETECT_FACES, REPAIR, IGNORE_EDGES, IGNORE_FACES, SMOOTHING, SPLIT, DELETE_ELEMENTS,
		MERGE_ELEMENTS, EXPERIMENTAL, CONVERTED, GROUP, GROUP_ITEM, HIDDEN, MODIFY, DIMENSIONAL(null, 1, 2, 3), DIMENSIONAL_VARIANT(null, 1, 2, 3),
		BALL, BOX, SHAPE_LOCATION_AXIS, EXPRESSION_CONDITION, FACE_PARTITIONING, CLOSEST_VERTEX, COORDINATES_TOLERANCE,
		EDGE_SIZE_SELECTION, BASIC_OPERATION, SIMPLE_OPERATION, PLAIN_OPERATION, GENERAL_OPERATION, STANDARD_OPERATION,
		COMMON_OPERATION, BUILD, BUILD_ALL, BUILD_SELECTED, BUILD_PREVIOUS,
		SOURCE_DESTINATION, MAPPED_EDGE_GROUPS, MAP_DOMAIN, MESH_PROBLEM, PROBLEM_VERTEX, PROBLEM_EDGE,
		PROBLEM_FACE, PROBLEM_DOMAIN, PROBLEM_ELEMENT, PROBLEM_REGION, WARNING, MESH_WARNING;

		public static final ID FREE_TRIANGULAR = FREE_TRI, FREE_TETRAHEDRAL = FREE_TET, SWEEP = SWEPT,
				BOUNDARY_LAYER = BOUNDARY_LAYERS, SMOOTH = SMOOTHING, SPLIT_ELEMENTS = SPLIT, REFINEMENT = CORNER_REFINEMENT,
				SEQUENCE_SIZE = GLOBAL_SIZE, PHYSICS_CONTROLLED = GLOBAL_SIZE, PHYSICS_INDUCED = GLOBAL_SIZE,
				COORDINATES = COORDINATES_TOLERANCE, EDGE_SIZE = EDGE_SIZE_SELECTION;

		private final String opName, tagPrefix;
		private final OperationType type;
		private int[] sdims;

		ID() {
			this(null);
		}

		/** sdims: the space dimensions that get an action each; none: one dimension-independent action. */
		ID(OperationType type, int... sdims) {
			this(null, type, sdims);
		}

		/** sdims empty: no action (the operation a sequence makes itself). */
		ID(String tagPrefix, int[] sdims) {
			this(tagPrefix, (OperationType) null);
			this.sdims = sdims;
		}

		/** tagPrefix null: the operation name in lower case. */
		ID(String tagPrefix, OperationType type, int... sdims) {
			StringBuilder b = new StringBuilder();
			for (String w : name().split("_"))
				b.append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ENGLISH));
			// the point maps are named by their number of points
			this.opName = name().equals("POINT_MAP") ? "OnePointMap" : name().equals("MAP_DOMAIN") ? "TwoPointMap" : b.toString();
			this.tagPrefix = tagPrefix != null ? tagPrefix : opName.toLowerCase(Locale.ENGLISH);
			this.type = type;
			this.sdims = sdims.length > 0 ? sdims : null;
		}

		/** The operation name, e.g. "FreeTriangular": the feature type that OperationManager and the providers take. */
		public String getOperationName() {
			return opName;
		}

		public String getFeatureType() {
			return opName;
		}

		public String getId() {
			return opName;
		}

		public String getTag() {
			return opName;
		}

		public String typeName() {
			return opName;
		}

		public String getLabel() {
			return opName;
		}

		/** The feature tag prefix: the operation name in lower case, unless the id names its own. */
		public String getTagPrefix() {
			return tagPrefix;
		}

		public String tagPrefix() {
			return getTagPrefix();
		}

		public String getDefaultTag() {
			return getTagPrefix() + "1";
		}

		public OperationType getOperationType() {
			return type;
		}

		public int[] getSdims() {
			return sdims;
		}

		public String getIconName() {
			return null;
		}

		public String iconName() {
			return getIconName();
		}

		public String getIcon() {
			return getIconName();
		}

		public String getIcon(int sdim) {
			return getIconName();
		}

		public String getIconPath(int sdim) {
			return getIconName();
		}

		/** The id of an operation name (in any case, as in the "mesh_" action tags) or constant name; null for none. */
		public static ID fromName(String name) {
			for (ID id : values())
				if (id.opName.equalsIgnoreCase(name) || id.name().equals(name))
					return id;
			return null;
		}
	}
}
