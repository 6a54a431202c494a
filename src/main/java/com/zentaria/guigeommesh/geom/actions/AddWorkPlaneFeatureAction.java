package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Action called for adding a work plane feature.
 */
public class AddWorkPlaneFeatureAction extends InsertFeatureAction {

    private CsAction.ActionSize actionSize = CsAction.ActionSize.LARGE;

    /**
     * Constructor with the operation and its GUI operation as parameters.
     * 
     * @param operationName
     *            The operation.
     * @param iconObj
     *            The GUI operation.
     */
    public AddWorkPlaneFeatureAction(IOperation operationName, IGuiOperation iconObj) {
        super(operationName, iconObj);
    }

    /**
     * Wrapper function for the action. Adds work plane feature.
     */
    @Override
    protected void doAction() {
        // When a work plane feature is the model context, the new feature is placed on that work
        // plane.
        Object parent = getMphDesktopWindow().getModelContext().getContext();
        // workplane is in the context
        String parentTag = (parent instanceof WorkPlaneFeature) ? ((WorkPlaneFeature) parent).tag() : null;

        GeomSequence geomSeqDb = (GeomSequence) getContextObject();
        GeomFeatureList fl = geomSeqDb.feature();
        // If the sequence's current feature comes before that work plane, the sequence is run up
        // to it first.
        if (parentTag != null && geomSeqDb.feature().index(geomSeqDb.current()) < geomSeqDb.feature().index(parentTag)) {
            geomSeqDb.run(parentTag);
        }
        // run feature before new feature is added
        geomSeqDb.runPreInsertion(null, IGeomOperation.InsertionType.BeforeFinalize);
            
        // then create new
        GeomFeature feature = fl.create(fl.uniquetag(getTagPrefix()), getFeatureType());
        
        // set placement geometry if default parent
        if (parentTag != null) {
            // Placement refers to the parent work plane by its tag.
            feature.set("workplane", parentTag);
            ArrayList<String> workplaneSelection = new ArrayList<String>();
            boolean allGeomInitialized = true;
            Iterator<GeomObject> it = ((WorkPlaneFeature) parent)
                    .getGeom().iterator();
            while (it.hasNext()) {
                GeomObject geomObj = it.next();
                // Only active objects count; any without existing native geometry clears
                // allGeomInitialized.
                if (geomObj.isActiveFlag()) {
                      if (geomObj.getGeomnative().exists()) {
                        workplaneSelection.add(geomObj.getLabel());
                    } else {
                        allGeomInitialized = false;
                    }
                }
            }
            // If some active object lacks native geometry, or none were collected, the input lists
            // the labels found, possibly none. Otherwise it is the parent tag alone. Example: two
            // built active objects give {parentTag}; one built and one not give only the built
            // object's label.
            if (!allGeomInitialized || workplaneSelection.isEmpty()) {
                feature.selection("input").set(workplaneSelection.toArray(new String[workplaneSelection.size()]));
            } else {
                feature.selection("input").set(new String[] {parentTag} );
            }
        }
        
        geomSeqDb.guiPostInsertion(feature.tag());
        applyPreSelection(feature);
    }

    /**
     * Enables the action in a work plane context or when the operation is
     * available.
     * 
     * @param geomDb The geometry sequence database reference.
     * @param onlyEnable Passed on to the operation's availability check.
     */
    @Override
    public void updateEnabled(GeomSequence geomDb, boolean onlyEnable) {
        // Any work plane context enables the action regardless of availability. A null sequence
        // passes a null feature list to the check.
        setEnabled((getMphDesktopWindow().getModelContext().getContext() instanceof WorkPlaneFeature) || 
                GeomOperationID.ID.fromType(getFeatureType()).isAvailable(geomDb != null ? geomDb.feature() : null, onlyEnable, false));
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        return actionSize;
    }

    /**
     * Sets this action size.
     * 
     * @param actionSize
     *            The new size.
     */
    public void setActionSize(CsAction.ActionSize actionSize) {
        this.actionSize = actionSize;
    }
}
