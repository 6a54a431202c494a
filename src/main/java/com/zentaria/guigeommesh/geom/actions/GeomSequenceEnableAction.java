package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guigeommesh.geom.gui.GeomContextMenus;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IOperation;

/**
 * Geometry operation action with an additional enabled check on the sequence.
 */
public class GeomSequenceEnableAction extends InsertFeatureAction {

    /**
     * Constructor with the operation and its GUI operation as parameters.
     * 
     * @param operationName The operation.
     * @param iconObj The GUI operation.
     */
    public GeomSequenceEnableAction(IOperation operationName, IGuiOperation iconObj) {
        super(operationName, iconObj);
    }

    /**
     * Checks if it is enabled.
     * 
     * @param geomDb The geometry sequence database reference.
     * @param onlyEnable Passed on to the operation's availability check.
     */
    @Override
    public void updateEnabled(GeomSequence geomDb, boolean onlyEnable) {
        // A null sequence disables the action without calling the availability check. Otherwise
        // the feature type must be available and the sequence must have a part operation.
        setEnabled(geomDb != null 
                && GeomOperationID.ID.fromType(getFeatureType()).isAvailable(geomDb.feature(), onlyEnable, false)
                && GeomContextMenus.hasPartOperation(geomDb));
    }
}
