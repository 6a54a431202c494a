// Plain stand-in for the host program's type GeomOperationID: the geometry operation ids the plug-in
// names, each with its operation name (its toString, the feature type), feature tag prefix and GUI group.
// Where the plug-in names one operation in two vocabularies, the second name is a static alias.
package com.zentaria.geommesh.geom;

import java.util.Locale;

public class GeomOperationID {
	public interface OperationKey {
	}

	public interface OperationInfo {
		GUI_GROUP getGuiGroup();

		String getDescriptionKey();
	}

	public enum AddSeparator {
		BEFORE
	}

	public enum GUI_GROUP {
		PRIMITIVES, MORE_PRIMITIVES, WORKPLANE, BOOLEANS_AND_PARTITIONS, TRANSFORMS, CONVERSIONS, PROGRAMMING, SELECTIONS, SELECTION_OPERATIONS,
		SELECTION_DISPLAY, PARTS, DEFEATURING, CAD_IMPORT, CAD_REPAIR, CAD_DEFEATURING, CAD_OPERATIONS, CAD_TOOLS, CAD_DESKTOP,
		LICENSED_OPERATIONS, LICENSED_TOOLS, LIVELINK, VIRTUAL_OPERATIONS, MESH_CONTROL, DYNAMIC_OPERATIONS;

		public static final GUI_GROUP DYNAMIC = DYNAMIC_OPERATIONS;

		/** The label key, e.g. "Virtual_operations"; the same for every space dimension. */
		public String getLabel(int sdim) {
			String s = name().toLowerCase(Locale.ENGLISH);
			return Character.toUpperCase(s.charAt(0)) + s.substring(1);
		}

		public String getTag(int sdim) {
			return getLabel(sdim);
		}

		public String getMenuName(int sdim) {
			return getLabel(sdim);
		}

		public String getIcon() {
			return null;
		}

		public boolean isInMenu() {
			return true;
		}

		public boolean isSorted() {
			return false;
		}

		public AddSeparator getAddSeparator() {
			return AddSeparator.BEFORE;
		}
	}

	/** Tags that name a geometry import; the stand-in knows none beyond the Import operation. */
	public static boolean isImportTag(String tag) {
		return false;
	}

	public enum ID implements OperationKey, OperationInfo {
		// primitives (the ribbon's Primitives section and PrimitiveFeatureGroups)
		interval("Interval", null, GUI_GROUP.PRIMITIVES), pnt("Point", null, GUI_GROUP.PRIMITIVES),
		POLYGON(null, "pol", GUI_GROUP.PRIMITIVES), BLOCK(null, "box", GUI_GROUP.PRIMITIVES),
		SPHERE(null, "ball", GUI_GROUP.PRIMITIVES), CONE(null, "cone", GUI_GROUP.PRIMITIVES),
		CYLINDER(null, "cylinder", GUI_GROUP.PRIMITIVES), ELLIPSOID(null, "ellipsoid", GUI_GROUP.PRIMITIVES),
		TORUS(null, "torus", GUI_GROUP.PRIMITIVES), PYRAMID(null, "pyramid", GUI_GROUP.PRIMITIVES),
		HELIX(null, "helix", GUI_GROUP.PRIMITIVES), HEXAHEDRON(null, "hexahedron", GUI_GROUP.PRIMITIVES),
		CIRCLE(null, "c", GUI_GROUP.PRIMITIVES), ELLIPSE(GUI_GROUP.PRIMITIVES), RECTANGLE(null, "r", GUI_GROUP.PRIMITIVES), SQUARE(GUI_GROUP.PRIMITIVES),
		ECCENTRIC_CONE(GUI_GROUP.PRIMITIVES), TETRAHEDRON(GUI_GROUP.PRIMITIVES),
		INTERPOLATION_CURVE(GUI_GROUP.PRIMITIVES),
		PARAMETRIC_CURVE(GUI_GROUP.PRIMITIVES), PARAMETRIC_SURFACE(GUI_GROUP.PRIMITIVES), CURVE(GUI_GROUP.PRIMITIVES),
		SKETCH_SHAPE(GUI_GROUP.PRIMITIVES), SKETCH_REGION(GUI_GROUP.PRIMITIVES), SKETCH_CURVE(GUI_GROUP.PRIMITIVES),
		// drawn curves
		SPLINE(null, "spline", GUI_GROUP.PRIMITIVES), CIRCULAR_ARC(null, "circ", GUI_GROUP.PRIMITIVES), CURVE_SEGMENT("BezierPolygon", "bzcurve", GUI_GROUP.PRIMITIVES),
		QUADRATIC_SEGMENT(GUI_GROUP.PRIMITIVES), CUBIC_SEGMENT(GUI_GROUP.PRIMITIVES),
		beziercurve, bezier, arc, pline, csys,
		// operations
		importgeom("Import", "imp", null), fancyimport, WORK_PLANE(null, "wp", null),
		EXTRUDE(null, "extrude", GUI_GROUP.WORKPLANE), REVOLVE(null, "revolve", GUI_GROUP.WORKPLANE),
		sweep("Sweep", null, null), loft("Loft", null, null), union("Union", null, GUI_GROUP.BOOLEANS_AND_PARTITIONS),
		intersection("Intersection", null, GUI_GROUP.BOOLEANS_AND_PARTITIONS), difference("Difference", null, GUI_GROUP.BOOLEANS_AND_PARTITIONS),
		COMPOSE(GUI_GROUP.BOOLEANS_AND_PARTITIONS), COMPOSITE, PARTITION_OBJECTS(GUI_GROUP.BOOLEANS_AND_PARTITIONS),
		PARTITION_DOMAINS(GUI_GROUP.BOOLEANS_AND_PARTITIONS), PARTITION_FACES(GUI_GROUP.BOOLEANS_AND_PARTITIONS), PARTITION_EDGES(GUI_GROUP.BOOLEANS_AND_PARTITIONS),
		fillet("Fillet", null, null), chamfer("Chamfer", null, null), divc("Tangent", null, null), CAD_FILLET, CAD_CHAMFER,
		DELETE, EDIT_OBJECT(null, "obe", null), CAD_MODIFY, thicken("Thicken", null, null), convertknit("Knit", null, GUI_GROUP.CONVERSIONS),
		laterals("CapFaces", null, null), delfaces("DeleteFaces", null, null), DETACH_FACES, EDGES, FORM_ASSEMBLY,
		removedetails("RemoveDetails", null, GUI_GROUP.VIRTUAL_OPERATIONS), VIRTUAL(GUI_GROUP.VIRTUAL_OPERATIONS),
		struct("PartInstance", null, GUI_GROUP.PARTS), HYBRID_PART(GUI_GROUP.PARTS, 1, 2, 3), PRIMARY, LINKED, SKETCH, TEXT_LABELED,
		// transforms
		ARRAY(null, "array", GUI_GROUP.TRANSFORMS), COPY(null, "copy", GUI_GROUP.TRANSFORMS),
		MOVE(null, "move", GUI_GROUP.TRANSFORMS), MIRROR(GUI_GROUP.TRANSFORMS),
		rotate(GUI_GROUP.TRANSFORMS),
		// the provider's other operations
		store, grow, erode, multigrow, multierode, csol(GUI_GROUP.CONVERSIONS), chop, endoffsetsurf, intersectionassembly, intersectionassemblylocal,
		differenceassembly, differenceassemblylocal, repairassembly, repairassemblylocal, compositecurve, curvetosurface,
		offset, offsetsurf, intcurve, pareacomputation, parmap, surfnurbs, modifysurf, modifycurve, redg, rbnd, rdom, rvtx,
		edg, csmesh, prismembed, split(GUI_GROUP.CONVERSIONS), partition, embed, convertcomsol(GUI_GROUP.CONVERSIONS), rmo, unionasmlocal, checkgeom,
		defeature(GUI_GROUP.DEFEATURING), delboundaries(GUI_GROUP.DEFEATURING), delvertices(GUI_GROUP.DEFEATURING),
		delvertexselection(GUI_GROUP.DEFEATURING), fillboundaries(GUI_GROUP.DEFEATURING),
		deleteEntities(GUI_GROUP.DEFEATURING), delvertdiff(GUI_GROUP.DEFEATURING),
		coneid, coneed, ressol, diffcond, alledg, fin, collapseedges, mergeedges, mergevertices, collapsefaces,
		ie, curvature, cpt, disti, distcurve, pointid, centroid, distpoint,
		// programming
		IF(null, "ifObj", GUI_GROUP.PROGRAMMING), ELSE_IF(null, "elseifObj", GUI_GROUP.PROGRAMMING),
		ELSE(null, "elseObj", GUI_GROUP.PROGRAMMING), END_IF(null, "endifObj", GUI_GROUP.PROGRAMMING),
		condObj(GUI_GROUP.PROGRAMMING), ASSIGNMENT(GUI_GROUP.PROGRAMMING),
		// selections
		EXPLICITSELECTION("ExplicitSelection", "sel", GUI_GROUP.SELECTIONS), BOXSELECTION(null, "selbox", GUI_GROUP.SELECTIONS),
		CYLINDERSELECTION(null, "selcylinder", GUI_GROUP.SELECTIONS), BALLSELECTION(null, "selsphere", GUI_GROUP.SELECTIONS),
		DISKSELECTION(GUI_GROUP.SELECTIONS), UNIONSELECTION(GUI_GROUP.SELECTION_OPERATIONS),
		INTERSECTIONSELECTION(GUI_GROUP.SELECTION_OPERATIONS), DIFFERENCESELECTION(GUI_GROUP.SELECTION_OPERATIONS),
		COMPLEMENTSELECTION(GUI_GROUP.SELECTION_OPERATIONS), ADJACENTSELECTION(GUI_GROUP.SELECTION_OPERATIONS),
		selcbox(GUI_GROUP.SELECTIONS), selptaxis(GUI_GROUP.SELECTIONS), selmaxis(GUI_GROUP.SELECTIONS), selgeom(GUI_GROUP.SELECTIONS),
		selalldom(GUI_GROUP.SELECTIONS), allbnd(GUI_GROUP.SELECTIONS), allvtx(GUI_GROUP.SELECTIONS), allquad(GUI_GROUP.SELECTIONS),
		alltetface(GUI_GROUP.SELECTIONS), allpyrface(GUI_GROUP.SELECTIONS), allprism2face(GUI_GROUP.SELECTIONS),
		allprism5face(GUI_GROUP.SELECTIONS),
		// problems
		PROBLEM_ERROR_1, PROBLEM_ERROR_2, PROBLEM_ERROR_3, PROBLEM_WARNING_1, PROBLEM_WARNING_2, PROBLEM_WARNING_3,
		PROBLEM_WARNING_4, PROBLEM_WARNING_5,
		// sketch constraints and dimensions
		PARALLEL, PERPENDICULAR, TANGENT_CONSTRAINT, COINCIDENT, CONCENTRIC, EQUAL_DISTANCE, EQUAL_RADIUS, DISTANCE, X_DISTANCE,
		Y_DISTANCE, DIRECTED_DISTANCE, TOTAL_EDGE_LENGTH, ANGLE, RADIUS, POSITION, CONSTRAINT_DIMENSION, CONSTRAINT_KIND_0,
		CONSTRAINT_KIND_1, CONSTRAINT_KIND_2, CONSTRAINT_KIND_3, CONSTRAINT_KIND_4, CONSTRAINT_KIND_5, CONSTRAINT_KIND_6,
		// GeomOpFeatureGroups' ids, as the plug-in names them
		K, L, M, N, O, P, Q, R, S, T, U, V, W, Z, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, am, an, ao, aD, aE, aF, aG, aH, aI,
		aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS;

		public static final ID POINT = pnt, INTERVAL = interval, IMPORT = importgeom, BEZIER_POLYGON = CURVE_SEGMENT, SWEEP = sweep,
				LOFT = loft, UNION = union, INTERSECTION = intersection, DIFFERENCE = difference, FILLET = fillet, CHAMFER = chamfer,
				TANGENT = divc, THICKEN = thicken, KNIT = convertknit, CAP_FACES = laterals, DELETE_FACES = delfaces,
				REMOVE_DETAILS = removedetails, PART_INSTANCE = struct, IF_STATEMENT = IF;
		/** The four operations a feature's Add before / Add after menus offer, in order: the conditional ones. */
		public static final ID FIRST_ADD_OPERATION = IF, SECOND_ADD_OPERATION = ELSE_IF, THIRD_ADD_OPERATION = ELSE, FOURTH_ADD_OPERATION = END_IF;

		private final String opName, tagPrefix;
		private final GUI_GROUP group;
		private final int[] sdims;

		ID() {
			this(null, null, null);
		}

		ID(GUI_GROUP group, int... sdims) {
			this(null, null, group, sdims);
		}

		/** opName null: the name, in camel case when it is upper case; tagPrefix null: the operation name in lower case for an upper-case name, else the name. */
		ID(String opName, String tagPrefix, GUI_GROUP group, int... sdims) {
			boolean upper = name().equals(name().toUpperCase(Locale.ENGLISH));
			if (opName == null) {
				opName = name();
				if (upper) {
					StringBuilder b = new StringBuilder();
					for (String w : opName.split("_"))
						b.append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ENGLISH));
					opName = b.toString();
				}
			}
			this.opName = opName;
			this.tagPrefix = tagPrefix != null ? tagPrefix : upper ? opName.toLowerCase(Locale.ENGLISH) : name();
			this.group = group != null ? group : GUI_GROUP.DYNAMIC_OPERATIONS;
			this.sdims = sdims;
		}

		/** The operation name: the feature type that OperationManager and the providers take. */
		@Override
		public String toString() {
			return opName;
		}

		public String getBaseName() {
			return opName;
		}

		public String getDescriptionKey() {
			return opName;
		}

		public String getTagPrefix() {
			return tagPrefix;
		}

		public GUI_GROUP getGuiGroup() {
			return group;
		}

		/** The tag of the action that inserts this operation (OperationAction: "geom_" and the operation name). */
		public String getActionTag() {
			return "geom_" + opName;
		}

		public String getActionId() {
			return getActionTag();
		}

		public String getActionName() {
			return getActionTag();
		}

		public String getIconName() {
			return null;
		}

		public String getIcon() {
			return getIconName();
		}

		public String getStateIconName(int state) {
			return null;
		}

		public boolean isSdimSpecific() {
			return sdims.length > 0;
		}

		public int[] getSdims() {
			return sdims;
		}

		/** Whether the operation can be added to the feature list: whenever there is one. */
		public boolean isAvailable(Object features, boolean macroLike, boolean b) {
			return features != null;
		}

		public boolean isEnabled(Object features, boolean macroLike, boolean b) {
			return isAvailable(features, macroLike, b);
		}

		/** The id of an operation name (or constant name); null for none. */
		public static ID fromTag(String tag) {
			for (ID id : values())
				if (id.opName.equals(tag) || id.name().equals(tag))
					return id;
			return null;
		}

		public static ID fromString(String s) {
			return fromTag(s);
		}

		public static ID fromType(String type) {
			return fromTag(type);
		}

		public static OperationKey fromOperationId(String opId) {
			return fromTag(opId);
		}

		public static OperationInfo getInfo(String opId) {
			return fromTag(opId);
		}

		public static String getCanonicalId(String opId) {
			ID id = fromTag(opId);
			return id == null ? null : id.opName;
		}
	}
}
