// Plain stand-in for the host program's type GuiOperationManager: keeps the registered operation providers and
// asks them, in registration order, for the user interface of a sequence kind or an operation.
package com.zentaria.model.edit.operations;

import com.zentaria.model.operations.OperationType;
import java.util.ArrayList;
import java.util.List;

public class GuiOperationManager {
	private static final List<IGuiOperationProvider> providers = new ArrayList<>();

	public static void register(IGuiOperationProvider provider) {
		if (!providers.contains(provider))
			providers.add(provider);
	}

	/** The first provider's user interface for the operation (feature type) name; null when none has one. */
	public static IGuiOperation createFeatureData(OperationType opType, String name) {
		for (IGuiOperationProvider p : providers) {
			IGuiOperation op = p.createFeatureData(opType, name);
			if (op != null)
				return op;
		}
		return null;
	}

	/** The first provider's user interface for a sequence of the kind; null when none has one. */
	public static IGuiOperation createSequenceData(OperationType opType) {
		for (IGuiOperationProvider p : providers) {
			IGuiOperation op = p.createSequenceData(opType);
			if (op != null)
				return op;
		}
		return null;
	}
}
