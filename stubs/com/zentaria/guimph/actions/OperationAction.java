// Plain stand-in for the host program's type OperationAction: a context action that inserts a
// feature of one operation; its tag is the given prefix followed by the operation id as it is
// (geom_<id>, geom2_<id>, mesh_<id>: what GeomOperationID.ID.getActionTag and the menus place),
// or the given tag as it is when it does not end in '_' (geom_<name>).
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.widgets.CsIcon;

public class OperationAction extends MphContextAction {
	private final String tagPrefix;
	private final IOperation operation;
	private final IGuiOperation guiOperation;

	public OperationAction(String tagPrefix, IOperation operation, IGuiOperation guiOperation) {
		this(tagPrefix, operation, guiOperation, operation.getDescription(), guiOperation == null ? null : guiOperation.getIcon());
	}

	public OperationAction(String tagPrefix, IOperation operation, String description, String icon) {
		this(tagPrefix, operation, null, description, icon);
	}

	private OperationAction(String tagPrefix, IOperation operation, IGuiOperation guiOperation, String description, String icon) {
		super(tagPrefix.endsWith("_") ? tagPrefix + operation.getID() : tagPrefix, description, icon == null ? null : new CsIcon(icon));
		this.tagPrefix = tagPrefix;
		this.operation = operation;
		this.guiOperation = guiOperation;
	}

	public String getFeatureType() {
		return operation.getID();
	}

	public String getTagPrefix() {
		if (operation instanceof IGeomOperation) {
			return ((IGeomOperation) operation).getShortName();
		}
		if (operation instanceof IMeshOperation) {
			return ((IMeshOperation) operation).getShortName();
		}
		return tagPrefix;
	}

	/** Puts the canvas selection into the selection the feature's operation names for it, if any. */
	protected void applyPreSelection(GeomFeature feature) {
		AbstractSelection selection = feature.getOperation().getSelectionToApplyPreSelectionTo(feature, getDesktop().getGuiModel().getSelectionLevel().getDim());
		if (selection != null) applyPreSelectionToTarget(feature, selection);
	}

	protected void applyPreSelectionToTarget(GeomFeature feature, AbstractSelection selection) {
		applyCurrentSelection(feature, selection);
	}
}
