/*
 * Turns a set of geometry features taken from the action context into one composite-curve feature,
 * as an undoable step. doAction reads the context objects and passes them to
 * collectCompositeCurveTags, which checks them and picks out the curve tags. It then asks the
 * sequence of the first item to build the composite and moves the focus to the new feature.
 * CompositeCurvesAction also calls the static helper for canvas selections, so both actions share
 * the same acceptance rules.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.CompositeCurveComponent;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.List;

public class CompositeCurveFromFeaturesAction extends MphContextAction 
{
    public static final String COMPOSITE_CURVE_TAG = "geom_composite_curve_from_features";
    
    public CompositeCurveFromFeaturesAction() {
        super(COMPOSITE_CURVE_TAG, "Composite_curves", new CsIcon("geom_composite_curves.png"));
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }

    @Override
    protected void doAction() 
    {
        List<Object> items = getContextObjects();
        String[] tags = collectCompositeCurveTags(items);
        if (tags == null) {
            return;
        }
        
        // The cast of item 0 holds because a non-null tag array means every item passed the
        // GeomFeature and same-sequence checks.
        GeomSequence sequence = ((GeomFeature) items.get(0)).getSequence();

        String outTag = sequence.feature().compositeCurves(tags);
        getMphDesktopWindow().getModelContext().setContextAndSetFocus(sequence.feature(outTag));
    }

    @Override
    public boolean isAutoRepeat() {
        return false;
    }

    /**
     * Returns null to reject the input: fewer than two items, any non-feature, features from
     * different sequences, or a counted feature whose operation is not a CompositeCurveComponent.
     * Tags are added in input order and duplicates are kept.
     */
    public static String[] collectCompositeCurveTags(List<Object> items) {
        if (items.size() < 2) {
            return null;
        }
        
        List<String> curveTags = new ArrayList<>(items.size());
        GeomSequence sequence = null;
        
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (!(item instanceof GeomFeature)) {
                return null;
            }
            GeomFeature feature = (GeomFeature) item;
            if (sequence == null) {
                sequence = feature.getSequence();
            } else {
                // Sequences are compared by reference, so two distinct sequence objects are
                // treated as different even if they are equal.
                if (feature.getSequence() != sequence) {
                    return null;
                }
            }
            // Features inside a subfeature and constraint features are skipped but still pass the
            // type and sequence checks above. For example, two curves plus one constraint give two
            // tags and are accepted, while one curve plus one constraint are rejected at the size
            // check.
            if (feature.isInSubFeature() || feature.getOperation().isConstraintFeature()) {
                continue;
            }
            if (!(feature.getOperation() instanceof CompositeCurveComponent)) {
                return null;
            }
            curveTags.add(feature.tag());
        }
        
        if (curveTags.size() < 2) {
            return null;
        }
        
        return curveTags.toArray(new String[curveTags.size()]);
    }
}
