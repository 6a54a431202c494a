// Plain stand-in for the host program's type MeshOperation: the operation of a mesh feature, made by
// OperationManager: its id (the operation name), tag prefix and property set. There is no mesher, so it
// knows no error location. The host's operation holds each of its properties with a default; the stand-in's starts
// empty, and a property the plug-in reads by name that it lacks is made empty then (newProperty) and kept.
package com.zentaria.geommesh.mesh;

import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;

public class MeshOperation implements IMeshOperation {
	private final String id;
	private final PropertySet props = new PropertySet() {
		@Override
		public Property getFromAllProperty(String name) {
			Property p = super.getFromAllProperty(name);
			return p != null ? p : add(newProperty(name));
		}

		@Override
		public PropertySet getPropSet(String name, String value) {
			PropertySet s = super.getPropSet(name, value);
			String held = subSetProperty(name);
			if (held != null && s.getProperty(held) == null) s.add(newProperty(held));
			return s;
		}
	};

	public MeshOperation(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	/** An empty property of that name, of the kind the plug-in reads it as: the edge size's start and end are selections. */
	protected Property newProperty(String name) {
		return MeshOperationID.ID.fromName(id) == MeshOperationID.ID.EDGE_SIZE_SELECTION && (name.equals("start") || name.equals("end"))
				? new SelectionProperty(name) : new Property(name);
	}

	/** The property a sub-set of that key holds; none. */
	protected String subSetProperty(String key) {
		return null;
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

	/** Whether a new feature takes the current selection in its main selection. */
	public boolean applyPreSelection() {
		return false;
	}

	public boolean isProblem() {
		return "Error".equals(id) || "Warning".equals(id);
	}

	public boolean isWarning() {
		return "Warning".equals(id);
	}

	/** The sub-operations its feature takes: a generator takes a Size. */
	public String[] getAllowedSubOperations() {
		MeshOperationID.ID opId = MeshOperationID.ID.fromName(id);
		return opId != null && opId.getOperationType() == MeshOperationID.OperationType.MESHING ? new String[] {MeshOperationID.ID.SIZE.getId()} : new String[0];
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
