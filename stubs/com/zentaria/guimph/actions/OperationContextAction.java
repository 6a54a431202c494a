// Plain stand-in for the host program's type OperationContextAction: an operation action that
// takes its context from where it is called.
package com.zentaria.guimph.actions;

import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IOperation;

public class OperationContextAction extends OperationAction {
	public OperationContextAction(String tagPrefix, IOperation operation, IGuiOperation guiOperation) {
		super(tagPrefix, operation, guiOperation);
	}

	public OperationContextAction(String tagPrefix, IOperation operation, String description, String icon) {
		super(tagPrefix, operation, description, icon);
	}
}
