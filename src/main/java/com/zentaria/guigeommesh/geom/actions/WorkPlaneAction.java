package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IOperation;

/**
 * Inserts a work plane and makes the new feature the context, so that its settings are shown.
 */
public class WorkPlaneAction extends InsertFeatureAction {

    public WorkPlaneAction(IOperation protoOp, IGuiOperation guiProtoOp) {
        super(protoOp, guiProtoOp);
    }

    @Override
    protected void doAction() {
        super.doAction();
        GeomSequence seq = (GeomSequence) getContextSequence();
        if (seq.getCurrent() != null) {
            getMphWindow().getModelContext().setContextAndSetFocus(seq.getCurrent());
        }
    }
}
