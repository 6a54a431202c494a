// Plain stand-in for the host program's type MeshOperation: the operation of a mesh feature, made by
// OperationManager: its id (the operation name), tag prefix and property set. There is no mesher, so it
// knows no error location. The host's operation holds each of its properties with a default; the stand-in's starts
// with those the plug-in's form of the operation lists (seeded), empty but for the size preset 5 and custom off,
// and a property the plug-in reads by name that it lacks is made empty then (newProperty) and kept; one its forms
// show as a selection (selections) is its feature's selection of that name.
package com.zentaria.geommesh.mesh;

import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.operations.HAutoTable;
import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyCheck;
import com.zentaria.nativeutil.properties.PropertySet;
import java.util.Arrays;
import java.util.List;

public class MeshOperation implements IMeshOperation {
	private final String id;
	private MeshFeature feature;
	private final PropertySet props = new PropertySet() {
		@Override
		public Property getFromAllProperty(String name) {
			Property p = super.getFromAllProperty(name);
			return p != null ? p : add(newProperty(name));
		}

		@Override
		public Property getValidProperty(String name) {
			return getFromAllProperty(name);
		}

		@Override
		public Property property(String name) {
			Property p = getProperty(name);
			return p != null ? p : add(newProperty(name));
		}

		/** The operation keeps all its properties in this one set: the sub-set of a group is the set itself. */
		@Override
		public PropertySet getPropSet(String name, String value) {
			return this;
		}
	};

	public MeshOperation(String id) {
		this.id = id;
		for (String name : seeded(MeshOperationID.ID.fromName(id))) props.add(newProperty(name));
		if (props.hasProperty("hauto")) props.getProperty("hauto").set(5);
		if (props.hasProperty("custom")) props.getProperty("custom").set("off");
	}

	/** The properties the plug-in's form of the operation lists by name: Build, problems, face partitioning, size, Modify. */
	private static String[] seeded(MeshOperationID.ID id) {
		if (id == null) return new String[0];
		switch (id) {
		case BUILD: case BUILD_ALL: case BUILD_SELECTED: case BUILD_PREVIOUS:
			return new String[] { "xscale", "yscale", "zscale", "smoothcontrol", "method", "optlevel", "optcurved", "optlarge", "optsmall" };
		case MESH_PROBLEM: case PROBLEM_VERTEX: case PROBLEM_EDGE: case PROBLEM_FACE: case PROBLEM_DOMAIN: case PROBLEM_ELEMENT:
		case PROBLEM_REGION: case WARNING: case MESH_WARNING:
			return new String[] { "details", "parameters" };
		case FACE_PARTITIONING:
			return new String[] { "detectfacesparam", "detectfacesplanar" };
		case SIZE: case GLOBAL_SIZE:
			return new String[] { "table", "custom", "hauto", "hmax", "hmin", "hgrad", "hcurve", "hnarrow" };
		case MODIFY:
			return new String[] { "method" };
		default:
			return new String[0];
		}
	}

	/** The selections the plug-in's form of the operation shows by name: copies, swept, corner refinement, edge size, mapped edge groups, maps. */
	protected static List<String> selections(MeshOperationID.ID id) {
		if (id == null) return List.of();
		switch (id) {
		case COPY: case COPY_DOMAIN: case COPY_FACE: case COPY_EDGE: case SOURCE_DESTINATION:
			return List.of("source", "destination");
		case SWEPT:
			return List.of("sourceface", "targetface");
		case CORNER_REFINEMENT:
			return List.of("boundary");
		case EDGE_SIZE_SELECTION:
			return List.of("start", "end");
		case MAPPED_EDGE_GROUPS:
			return List.of("edge1", "edge2", "edge3", "edge4");
		case EDGE_MAP:
			return List.of("srcedge", "dstedge");
		case POINT_MAP:
			return List.of("srcpoint1", "dstpoint1");
		case MAP_DOMAIN:
			return List.of("srcpoint1", "srcpoint2", "dstpoint1", "dstpoint2");
		default:
			return List.of();
		}
	}

	public String getID() {
		return id;
	}

	/** The feature the operation belongs to, as the model sets it; a closest vertex then holds its geometry's coordinates. */
	public void setFeature(MeshFeature feature) {
		this.feature = feature;
		if (MeshOperationID.ID.fromName(id) == MeshOperationID.ID.CLOSEST_VERTEX && props.getNames().length == 0 && feature.getSequence() != null) {
			for (String c : feature.getSequence().getGeom().getCoordNames()) props.add(newProperty(c));
		}
	}

	/**
	 * An empty property of that name, of the kind the plug-in reads it as: a selection its form shows is one;
	 * the size's preset hauto takes HAutoTable's values and the custom toggle on or off (the card names the plug-in shows).
	 */
	protected Property newProperty(String name) {
		if (name.equals("hauto") || name.equals("custom")) {
			PropertyCheck check = name.equals("custom") ? new PropertyCheck(new String[] { "on", "off" }, null, null)
					: new PropertyCheck(Arrays.stream(HAutoTable.getSpecialValuesInt()).mapToObj(Integer::toString).toArray(String[]::new),
							HAutoTable.getDescriptions(), null);
			return new Property(name) {
				@Override
				public PropertyCheck getCheck() {
					return check;
				}
			};
		}
		return selections(MeshOperationID.ID.fromName(id)).contains(name) ? selectionProperty(name) : new Property(name);
	}

	/** A selection property that shows its feature's selection of that name; a value set selects the entity numbers it names. */
	private Property selectionProperty(String name) {
		MeshFeature f = feature;
		if (f == null) return new SelectionProperty(name);
		return SelectionProperty.backedBy(name, () -> f.selection(name),
				v -> f.selection(name).set(Arrays.stream(v.trim().split("[\\s,]+")).filter(e -> e.matches("\\d+")).mapToInt(Integer::parseInt).toArray()));
	}

	public String getDescription() {
		return id;
	}

	public PropertySet getPropSet() {
		return props;
	}

	/** The feature tag prefix of its operation id; the operation name in lower case for others. */
	public String getShortName() {
		MeshOperationID.ID opId = MeshOperationID.ID.fromName(id);
		return opId != null ? opId.getTagPrefix() : id.toLowerCase();
	}

	/**
	 * Whether a new feature takes the current selection in its main selection: every operation but the import, the
	 * copies and maps (source and destination selections), the edge size selection (start and end), the global size,
	 * a group and the problems.
	 */
	public boolean applyPreSelection() {
		MeshOperationID.ID opId = MeshOperationID.ID.fromName(id);
		if (opId == null) return false;
		switch (opId) {
		case IMPORT: case COPY: case COPY_DOMAIN: case COPY_FACE: case COPY_EDGE: case EDGE_MAP: case POINT_MAP: case MAP_DOMAIN:
		case EDGE_SIZE_SELECTION: case GLOBAL_SIZE: case GROUP:
			return false;
		default:
			return !opId.name().contains("PROBLEM") && !opId.name().contains("WARNING");
		}
	}

	public boolean isProblem() {
		return "Error".equals(id) || "Warning".equals(id);
	}

	public boolean isWarning() {
		return "Warning".equals(id);
	}

	/**
	 * The operations a feature of this one holds, as the plug-in's menus place them: the size attributes and scale
	 * under the generators (corner refinement not under the edge mesher), the boundary layer properties and scale
	 * under boundary layers, the edge and point maps under the copies.
	 */
	public String[] getAllowedSubOperations() {
		MeshOperationID.ID opId = MeshOperationID.ID.fromName(id);
		if (opId == null) return new String[0];
		switch (opId) {
		case FREE_TRI: case FREE_QUAD: case MAPPED: case FREE_TET: case SWEPT:
			return names(MeshOperationID.ID.SIZE, MeshOperationID.ID.SIZE_EXPRESSION, MeshOperationID.ID.DISTRIBUTION,
					MeshOperationID.ID.CORNER_REFINEMENT, MeshOperationID.ID.SCALE);
		case EDGE:
			return names(MeshOperationID.ID.SIZE, MeshOperationID.ID.SIZE_EXPRESSION, MeshOperationID.ID.DISTRIBUTION, MeshOperationID.ID.SCALE);
		case BOUNDARY_LAYERS:
			return names(MeshOperationID.ID.BOUNDARY_LAYER_PROPERTIES, MeshOperationID.ID.SCALE);
		case COPY: case COPY_DOMAIN: case COPY_FACE: case COPY_EDGE:
			return names(MeshOperationID.ID.EDGE_MAP, MeshOperationID.ID.POINT_MAP);
		default:
			return new String[0];
		}
	}

	private static String[] names(MeshOperationID.ID... ids) {
		String[] n = new String[ids.length];
		for (int i = 0; i < ids.length; i++) n[i] = ids[i].getOperationName();
		return n;
	}

	public String[] getPropertiesDisplayedInSelectionFeatureGroup() {
		return new String[0];
	}

	public boolean displayAsOneColunmInGUI() {
		return false;
	}

	public ErrorCoordinates getErrorCoordinates() {
		return null;
	}
}
