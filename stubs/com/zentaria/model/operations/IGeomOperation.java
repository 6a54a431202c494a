// Plain stand-in for the host program's type IGeomOperation: a geometry operation, as the plug-in asks it.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.selections.ISelectionFilter;
import java.util.List;

public interface IGeomOperation extends IOperation {
	enum InsertionType {
		BeforeFinalize
	}

	String getShortName();

	InsertionType getInsertionType();

	List<FeatureGroupInfo> getGUIGroupInfoList();

	String[] getSelectionsOfResultProps();

	String[] filteredPropNames();

	GeomFeature getFeature();

	/** The selection that takes the focus when the form asks for {@code name}: that selection itself. */
	default String getFocusSelection(String name) {
		return name;
	}

	boolean isConstraintFeature();

	boolean isError();

	boolean isWarning();

	boolean isPrimitive();

	boolean keepsInputs();

	boolean allowSubFeatures();

	boolean hideChildren();

	String[] getAllowedSubOperations();

	boolean autoBuild();

	boolean hasCoordinateSystem();

	AbstractSelection getSelectionToApplyPreSelectionTo(GeomFeature feature, int maxLevel);

	void doApplyPreSelection(GeomObjectSelection preSel, String[] inputs);

	int[] sketchEntityToGeom(int level, int index);

	boolean removeFeatureConstraint(int index);

	boolean hasEditableDimensionSymbol();

	boolean supportsLLSelectionTransfer();

	GeomFeature getSelectionEnd();

	boolean selectNewlyCreatedNode();

	boolean doApplyPreSelection(ISelectionFilter filter, GeomObjectSelection preSel, int selLevel, String[] inputs, int[][] entityRecoverMap);
}
