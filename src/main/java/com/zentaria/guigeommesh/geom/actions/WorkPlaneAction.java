/*
 * Insert-feature action for work planes that passes its prototype operation and GUI prototype
 * straight to InsertFeatureAction and adds no behavior of its own.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IOperation;

/**
 * Inserts a work plane feature.
 */
public class WorkPlaneAction extends InsertFeatureAction {

    public WorkPlaneAction(IOperation protoOp, IGuiOperation guiProtoOp) {
        super(protoOp, guiProtoOp);
    }
}
