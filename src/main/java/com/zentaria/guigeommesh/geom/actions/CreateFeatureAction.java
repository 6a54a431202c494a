package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.GeomAutoSwitchGuard;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.IOperation;

/**
 * Action for adding a geometry feature.
 */
public class CreateFeatureAction extends GeomOperationAction {

    /**
     * Constructor with the operation and its GUI operation as parameters.
     * 
     * @param operationName
     *            The operation.
     * @param iconObj
     *            The GUI operation.
     */
    public CreateFeatureAction(IOperation operationName, IGuiOperation iconObj) {
        super(operationName, iconObj);
        setContextType(MphContextAction.ContextType.GEOMETRY);
    }

    /**
     * Adds a geometry feature.
     */
    @Override
    protected void doAction() {
        GeomSequence geomSeqDb = (GeomSequence) getContextObject();
        GeomFeatureList fl = geomSeqDb.feature();

        // Nothing is created when the auto-switch guard check fails.
        if (!GeomAutoSwitchGuard.check(geomSeqDb, getMphDesktopWindow())) {
            return;
        }

        // run feature before new feature is added
        geomSeqDb.runPreInsertion(null, IGeomOperation.InsertionType.BeforeFinalize);
        // uniquetag yields a tag with this action's prefix that is not yet used in the feature
        // list.
        GeomFeature feature = geomSeqDb.create(fl.uniquetag(getTagPrefix()), getFeatureType());

        // Post-insertion and pre-selection run only after the feature exists; then the new node is
        // selected in the model tree.
        geomSeqDb.guiPostInsertion(feature.tag());
        applyPreSelection(feature);
        getMphDesktopWindow().getModelTree().selectNode(feature);
    }
}
