// Plain stand-in for the host program's type IGuiOperationProvider: makes the user interface of a sequence
// kind or of an operation (null for those it does not serve).
package com.zentaria.model.edit.operations;

import com.zentaria.model.operations.OperationType;

public interface IGuiOperationProvider {
	IGuiOperation createSequenceData(OperationType opType);

	IGuiOperation createFeatureData(OperationType opType, String type);
}
