// Plain stand-in for the host program's type GeometryOperation: the operation of a geometry feature, made by
// OperationManager: its id (the operation name), tag prefix, GUI group and property set. What it cannot know
// (errors ...) it leaves empty. The host's operation holds each of its properties with a default; the stand-in's
// holds the sizes and vertex matrices the plug-in's drawing and forms read (DEFAULTS) and its input selection if it
// takes input objects; a property the plug-in reads by name (getValidProperty, getFromAllProperty) that it lacks is
// made empty then and kept, as is one first set (newProperty); one made on a read is its own once set.
// filteredPropNames lists its own, but those other groups show (the resulting entities' selection, the coordinate
// system). The settings groups are those whose names the plug-in's forms dispatch on (GROUPS); another operation has
// one group of its input selections, if it takes input objects, and its own properties.
package com.zentaria.geommesh.geom;

import com.zentaria.geommesh.mesh.MeshCoordinate;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomDefeature;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeometryOperation implements IGeomOperation {
	private static final String[][] CONTROL_POINTS = {{"Object_type", "type"}, {"Control_points", "p"}};
	private static final String[][] INTERPOLATION = {{"Object_type", "type"}, {"Interpolation_points", "table"},
			{"End_conditions", "startcond", "starttang", "endcond", "endtang"}};
	/** Per operation name, its settings groups: a group name and the properties it shows. */
	private static final Map<String, String[][]> GROUPS = Map.of(
			"Polygon", new String[][] {{"Object_type", "type"}, {"Coordinates", "table"}},
			"CircularArc", new String[][] {{"Object_type", "type"}, {"CircularArc", "specify", "center", "r", "point1", "point2", "angle1", "angle2", "clockwise", "shortarc"}},
			"bezier", CONTROL_POINTS, "beziercurve", CONTROL_POINTS,
			"InterpolationCurve", INTERPOLATION, "Spline", INTERPOLATION,
			"csys", new String[][] {{"csys", "specify1", "specify2"}, {"Coordinate_system", "wpsrc", "workplane"}},
			"Tangent", new String[][] {{"Tangent", "type", "input"}},
			"Fillet", new String[][] {{"Fillet", "input", "radius", "selectinsketch", "pointinsketch"}});
	/** Per operation name, the properties it holds from the start, with plain values: sizes, a vertex or control point matrix, the plane type, a parametric curve's or surface's advanced settings and axis, an import's file and its type, where an extrusion or a revolution starts from, an extrusion's distances. */
	private static final Map<String, Object[]> DEFAULTS = Map.ofEntries(
			Map.entry("Sphere", new Object[] {"r", "1"}), Map.entry("Square", new Object[] {"size", "1"}),
			Map.entry("Block", new Object[] {"size", new String[] {"1", "1", "1"}}), Map.entry("Circle", new Object[] {"r", "1"}),
			Map.entry("Rectangle", new Object[] {"size", new String[] {"1", "1"}}), Map.entry("Ellipse", new Object[] {"a", "1", "b", "1"}),
			Map.entry("Hexahedron", new Object[] {"p", zeros(3, 8)}), Map.entry("Tetrahedron", new Object[] {"p", zeros(3, 4)}),
			Map.entry("bezier", new Object[] {"p", zeros(2, 2)}), Map.entry("beziercurve", new Object[] {"p", zeros(2, 2)}),
			Map.entry("WorkPlane", new Object[] {"planetype", "quick"}), Map.entry("Interval", new Object[] {"coord", new String[] {"0", "1"}}),
			Map.entry("ParametricCurve", new Object[] {"rtol", "", "maxknots", "", "reparameterize", "off"}),
			Map.entry("ParametricSurface", new Object[] {"rtol", "", "maxknots", "", "axistype", ""}), Map.entry("Pyramid", new Object[] {"a", "1", "b", "1", "c", "1"}),
			Map.entry("Import", new Object[] {"type", "", "filename", "", "ecadtype", ""}),
			Map.entry("Extrude", new Object[] {"extrudefrom", "workplane", "specify", "distance", "distance", new String[] {"1"}}),
			Map.entry("Revolve", new Object[] {"revolvefrom", "workplane"}));
	/** The 3D primitives: their form (PrimitiveFeatureGroups) shows an axis, layers with their image and advanced settings, which they hold, empty. */
	private static final List<GeomOperationID.ID> SOLIDS = List.of(GeomOperationID.ID.BLOCK, GeomOperationID.ID.SPHERE, GeomOperationID.ID.CONE,
			GeomOperationID.ID.CYLINDER, GeomOperationID.ID.ELLIPSOID, GeomOperationID.ID.TORUS, GeomOperationID.ID.PYRAMID, GeomOperationID.ID.HELIX,
			GeomOperationID.ID.ECCENTRIC_CONE);
	private final String id;
	private final GeomOperationID.ID opId;
	/** The properties made when the plug-in read them by name and not set since: not the operation's own (see filteredPropNames). */
	private final java.util.Set<String> madeOnRead = new java.util.HashSet<>();
	private final PropertySet props = new PropertySet() {
		{
			setListener(null);
		}

		/** A property set is the operation's own from then on. */
		@Override
		public void setListener(java.util.function.Consumer<Property> listener) {
			super.setListener(p -> {
				madeOnRead.remove(p.getName());
				if (listener != null) listener.accept(p);
			});
		}

		@Override
		public Property getValidProperty(String name) {
			return getFromAllProperty(name);
		}

		@Override
		public Property getFromAllProperty(String name) {
			Property p = super.getFromAllProperty(name);
			return p != null ? p : made(newProperty(name));
		}

		@Override
		public Property property(String name) {
			Property p = getProperty(name);
			return p != null ? p : made(newProperty(name));
		}

		/** A property made on a read; the input objects and details, its feature's selections, are its own. */
		private Property made(Property p) {
			if (!(p instanceof SelectionProperty)) madeOnRead.add(p.getName());
			return add(p);
		}
	};
	private GeomFeature feature;
	/** The input selections its settings group lists (see getGUIGroupInfoList). */
	private final java.util.Set<String> inputs = new java.util.HashSet<>();

	public GeometryOperation(String id) {
		this.id = id;
		this.opId = GeomOperationID.ID.fromTag(id);
		Object[] defaults = DEFAULTS.getOrDefault(id, new Object[0]);
		for (int i = 0; i < defaults.length; i += 2) {
			Property p = props.add(new Property((String) defaults[i]));
			if (defaults[i + 1] instanceof String[][] m) p.set(m);
			else if (defaults[i + 1] instanceof String[] a) p.set(a);
			else p.set((String) defaults[i + 1]);
		}
		// from a work plane, an extrusion or a revolution shows in that value's card its work plane, a selection of a feature's objects, held in the operation's own set too, which reports its changes
		if (opId == GeomOperationID.ID.EXTRUDE || opId == GeomOperationID.ID.REVOLVE) {
			Property workplane = new Property("workplane", Property.PropertyType.SELECTION);
			props.getPropSet((String) defaults[0], "workplane").add(workplane);
			props.add(workplane);
		}
		// an extrusion's distances: the table that its specification's card shows
		if (opId == GeomOperationID.ID.EXTRUDE) props.getPropSet("specify", "distance").add(props.getProperty("distance"));
		if (opId != null && SOLIDS.contains(opId)) for (String name : new String[] {"axistype", "layer", "layerside", "rtol"}) props.add(new Property(name));
	}

	private static String[][] zeros(int rows, int columns) {
		String[][] m = new String[rows][columns];
		for (String[] row : m) java.util.Arrays.fill(row, "0");
		return m;
	}

	/** An empty property of that name, made when the plug-in reads one the set lacks; a list of selection names is an empty array, a coordinate table an empty matrix. */
	protected Property newProperty(String name) {
		// the details to remove (defeaturing), the input objects of an operation on them and any other selection the feature holds are its feature's selections
		Property p = feature != null && (inputs.contains(name) || name.equals("detail") || name.equals("input") && takesInput(feature) || feature.getSelections().containsKey(name)) ? inputProperty(name)
				: name.equals("detail") ? new SelectionProperty(name) : new Property(name);
		if (name.matches("sel(net|cad)?name.*")) p.set(new String[0]);
		if (name.equals("table")) p.set(new String[0][]);
		// a defeaturing node's delete (its detail selection's sync action) applies the defeaturing
		if (name.equals("delete") && feature instanceof GeomDefeature d) p = new Property(name) {
			@Override
			public void set(String v) {
				d.apply();
			}
		};
		// the entity size group's button; a CAD selection group's cards: the names, or the names in the file
		if (name.equals("entsizegroup")) p.getAnnotations().setAssociatedButton(new PropAnnotationInfo.AssociatedButtonInfo("entsize_action", null, null, null, true));
		if (name.startsWith("selcadgroup")) {
			String type = name.substring("selcadgroup".length());
			props.getPropSet(name, "name").add(newProperty("selcadname" + type));
			props.getPropSet(name, "nameinfile").add(newProperty("selcadnameinfile" + type));
		}
		return p;
	}

	/** The input objects (input2: those to subtract), the details to remove or another selection of its feature as a selection property: it shows that selection, and a value set selects what it names (see GeomObjectSelection.type). */
	private Property inputProperty(String name) {
		GeomFeature f = feature;
		return SelectionProperty.backedBy(name, () -> f.selection(name), v -> f.selection(name).type(v));
	}

	public String getID() {
		return id;
	}

	public String getDescription() {
		return id;
	}

	public PropertySet getPropSet() {
		return props;
	}

	/** The feature tag prefix of its operation id; the operation name in lower case for others. */
	public String getShortName() {
		return opId != null ? opId.getTagPrefix() : id.toLowerCase();
	}

	public InsertionType getInsertionType() {
		return null;
	}

	public List<FeatureGroupInfo> getGUIGroupInfoList() {
		if (!GROUPS.containsKey(id)) {
			// an operation on input objects shows its input selections first (a Difference: the objects to add and to subtract)
			java.util.Set<String> names = new java.util.LinkedHashSet<>();
			for (String input : feature == null || !takesInput(feature) ? List.<String>of() : opId == GeomOperationID.ID.DIFFERENCE ? List.of("input", "input2") : List.of("input")) {
				names.add(input);
				inputs.add(input);
			}
			names.addAll(List.of(filteredPropNames()));
			return Collections.singletonList(new FeatureGroupInfo(id, true, true, names.toArray(new String[0])));
		}
		List<FeatureGroupInfo> groups = new ArrayList<>();
		for (String[] g : GROUPS.get(id)) groups.add(new FeatureGroupInfo(g[0], true, true, java.util.Arrays.copyOfRange(g, 1, g.length)));
		return groups;
	}

	/** The selection of the resulting entities (selresult, which the plug-in turns on for every feature) for a primitive's objects. */
	public String[] getSelectionsOfResultProps() {
		return isPrimitive() ? new String[] {"selresult"} : new String[0];
	}

	/**
	 * Its own properties: those it holds from the start and those the plug-in or the user set, not those made on a read,
	 * nor those other groups show (selresult; wpsrc and workplane where it has a coordinate system).
	 */
	public String[] filteredPropNames() {
		List<String> shownElsewhere = new ArrayList<>(List.of(getSelectionsOfResultProps()));
		if (hasCoordinateSystem()) shownElsewhere.addAll(List.of("wpsrc", "workplane"));
		return java.util.Arrays.stream(props.getNames()).filter(n -> !madeOnRead.contains(n) && !shownElsewhere.contains(n)).toArray(String[]::new);
	}

	/** The feature the operation belongs to, as the model sets it. */
	public GeomFeature getFeature() {
		return feature;
	}

	/**
	 * Sets the feature; a geometry operation that takes input objects holds its input selection from then on (not an
	 * explicit selection, whose entities are its selection, nor the Finalize or a cumulative selection, of no operation id);
	 * a parametric curve in 3D holds its axis type.
	 */
	public void setFeature(GeomFeature feature) {
		this.feature = feature;
		if (feature != null && opId != null && opId != GeomOperationID.ID.EXPLICITSELECTION && takesInput(feature)) props.property("input");
		if (opId == GeomOperationID.ID.PARAMETRIC_CURVE && hasCoordinateSystem() && props.getProperty("axistype") == null) props.add(new Property("axistype"));
	}

	public boolean isConstraintFeature() {
		return false;
	}

	public boolean isError() {
		return "Error".equals(id);
	}

	public boolean isWarning() {
		return "Warning".equals(id);
	}

	public boolean isPrimitive() {
		return opId != null && opId.getGuiGroup() == GeomOperationID.GUI_GROUP.PRIMITIVES;
	}

	/** A selection, selection operation or programming feature keeps the objects it names; other operations take them. */
	public boolean keepsInputs() {
		return opId != null && java.util.List.of(GeomOperationID.GUI_GROUP.SELECTIONS, GeomOperationID.GUI_GROUP.SELECTION_OPERATIONS,
				GeomOperationID.GUI_GROUP.PROGRAMMING).contains(opId.getGuiGroup());
	}

	public boolean allowSubFeatures() {
		return false;
	}

	public boolean hideChildren() {
		return false;
	}

	public String[] getAllowedSubOperations() {
		return new String[0];
	}

	public boolean autoBuild() {
		return false;
	}

	/** A primitive or a transform in 3D is placed in a coordinate system (wpsrc, workplane), as the plug-in's 3D curve forms are. */
	public boolean hasCoordinateSystem() {
		return (isPrimitive() || opId != null && opId.getGuiGroup() == GeomOperationID.GUI_GROUP.TRANSFORMS) && feature != null
				&& feature.getSequence() != null && feature.getSequence().getSDim() == 3;
	}

	/** The feature's input selection (an explicit selection's own selection), which takes the canvas selection; none for a primitive, a programming feature, an import, a part instance or a work plane. */
	public AbstractSelection getSelectionToApplyPreSelectionTo(GeomFeature feature, int maxLevel) {
		return opId == GeomOperationID.ID.EXPLICITSELECTION ? feature.selection("selection") : takesInput(feature) ? feature.selection("input") : null;
	}

	private boolean takesInput(GeomFeature feature) {
		return !(isPrimitive() || opId != null && opId.getGuiGroup() == GeomOperationID.GUI_GROUP.PROGRAMMING || opId == GeomOperationID.ID.IMPORT
				|| opId == GeomOperationID.ID.PART_INSTANCE || feature.geom() != null);
	}

	public void doApplyPreSelection(GeomObjectSelection preSel, String[] inputs) {
	}

	public boolean doApplyPreSelection(ISelectionFilter filter, GeomObjectSelection preSel, int selLevel, String[] inputs, int[][] entityRecoverMap) {
		return false;
	}

	/** The geometry entities of a sketch entity: the stand-in draws the geometry itself, so the entity of the same index. */
	public int[] sketchEntityToGeom(int level, int index) {
		return new int[] { index };
	}

	public boolean removeFeatureConstraint(int index) {
		return false;
	}

	public boolean hasEditableDimensionSymbol() {
		return false;
	}

	public boolean supportsLLSelectionTransfer() {
		return false;
	}

	/** The feature that ends the geometry a selection is made on: the operation's own feature. */
	public GeomFeature getSelectionEnd() {
		return feature;
	}

	public boolean selectNewlyCreatedNode() {
		return false;
	}

	/** The coordinate names of its feature's geometry (see GeomSequence.getCoordNames); none without a feature. */
	public String[] getCoordNames() {
		return feature != null && feature.getSequence() != null ? feature.getSequence().getCoordNames() : new String[0];
	}

	public String getDynamicOperationID() {
		return null;
	}

	public MeshCoordinate[] getErrorCoordinates() {
		return null;
	}

	public String getSymbolCouplingPanelName() {
		return null;
	}

	public String getEditableDimensionInputPropName() {
		return null;
	}

	/** The input selection, which the form follows, for an operation on input objects. */
	public String getChangeableFeatureGroupPropName() {
		return feature != null && takesInput(feature) ? "input" : null;
	}

	public boolean supportsColor(boolean b) {
		return false;
	}
}
