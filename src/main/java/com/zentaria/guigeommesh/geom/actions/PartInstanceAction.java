/*
 * Adds a subsequence call to one specific part. It does this by triggering the shared
 * "geom_PartInstance" action and then setting the "part" property of the feature that becomes
 * current. The label and the part tag both come from the info object given at construction.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Auxiliary action class for adding a subsequence call of a part instance.
 */
public class PartInstanceAction extends MphContextAction {

    /**
     * Tag of the part that the inserted call refers to. It is fixed at construction.
     */
    String partTag;

    public PartInstanceAction(GeomAddPartInstanceActionInfo info) {
        super(info.getTag(), "#" + info.getPartLabel(), new CsIcon(GeomOperationID.ID.PART_INSTANCE.getIcon()));
        partTag = info.getPartTag();
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }

    /**
     * Wrapper for the action.
     * 
     * Adds a subsequence call of a part instance.
     */
    @Override
    protected void doAction() {
        // Relies on the triggered action leaving the new feature as the sequence's current
        // feature, which is read on the next line.
        getMphDesktopWindow().getActionManager().getAction(new CsActionInfo("geom_PartInstance")).triggerAction();
        GeomFeature f = ((GeomSequence) getContextObject()).getCurrent();
        // If the current feature is not a subsequence call, for example because no feature was
        // inserted, the part is not set.
        if (f instanceof GeomSubsequenceCallFeature) {
            f.set("part", partTag);
        }
    }

    @Override
    public boolean cacheAction() {
        return false;
    }
}
