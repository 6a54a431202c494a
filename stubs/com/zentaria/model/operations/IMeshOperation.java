// Plain stand-in for the host program's type IMeshOperation: a mesh operation, as the plug-in asks it.
package com.zentaria.model.operations;

public interface IMeshOperation extends IOperation {
	String getShortName();

	boolean applyPreSelection();

	boolean isProblem();

	boolean isWarning();

	String[] getAllowedSubOperations();

	String[] getPropertiesDisplayedInSelectionFeatureGroup();

	boolean displayAsOneColunmInGUI();
}
