// Plain stand-in for the host program's type MeshOperation: the operation of a mesh feature, made by
// OperationManager: its id (the operation name), tag prefix and property set. There is no mesher, so it
// knows no error location.
package com.zentaria.geommesh.mesh;

import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.nativeutil.properties.PropertySet;

public class MeshOperation implements IMeshOperation {
	private final String id;
	private final PropertySet props = new PropertySet();

	public MeshOperation(String id) {
		this.id = id;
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

	public String[] getAllowedSubOperations() {
		return new String[0];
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
