/*
 * Imports data into a mesh copy feature and, once the import has succeeded, resets the copy
 * selection groups shown on the desktop. doAction records success in a flag. finishAction reads
 * that flag afterwards, so the focus cleanup runs only after a completed import. Problem flags are
 * collected before the import and logged after it, whether or not it throws.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.mesh.MeshCopyGeneral;
import com.zentaria.gui.views.viewfeatures.ViewFeature;
import com.zentaria.guigeommesh.mesh.gui.CopyGenMeshGui;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class CopyMeshAction extends MphContextAction {

    public static final String ACTION_ID = MeshCopyGeneral.getActionID();
    /**
     * Set only after importData returns normally, and reset at the start of doAction and again
     * after finishAction uses it.
     */
    private boolean imported;

    public CopyMeshAction() {
        super(ACTION_ID, "Copy", new CsIcon("mesh_copy.png"));
    }
    
    /**
     * Walks every feature of the current view. For each copy selection group it shows the
     * destination selection and clears its focus; other feature types are left alone.
     */
    public static void clearDestinationFocus(MphDesktopWindow dw) {
        ViewFeature[] features = dw.getFeatureViewManager().getCurrentView().getFeatures();
        int count = features.length;
        int index = 0;

        while(index < count) {
            ViewFeature feat = features[index];
            if (feat instanceof CopyGenMeshGui.CopyGenSelectionDomainFeatureGroup) {
                ((CopyGenMeshGui.CopyGenSelectionDomainFeatureGroup)feat).showDestinationAndClearFocus();
            }

            ++index;
        }

    }

    protected UndoType getActionUndoType() {
        return UndoType.UNDOABLE;
    }

    protected void doAction() {
        this.imported = false;
        MeshFeature feature = (MeshFeature)this.getContextObject();
        // An inactive feature is skipped entirely, so nothing is imported or logged and the flag
        // stays false.
        if (feature.isActiveFlag()) {
            MeshSequence sequence = feature.getSequence();
            boolean[] problemFlags = MeshBuildAction.collectProblemFlags(sequence);

            try {
                feature.importData();
                this.imported = true;
            } finally {
                // The log step runs in finally, so problems noticed before an import that threw
                // are still reported.
                MeshBuildAction.logProblemMessages(this.getDesktopWindow(), sequence, problemFlags);
            }

        }
    }

    @Override
    protected void finishAction() {
        super.finishAction();
        if (this.imported) {
            clearDestinationFocus(this.getDesktopWindow());
            this.imported = false;
        }

    }
}
