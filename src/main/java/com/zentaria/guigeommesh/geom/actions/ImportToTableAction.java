/*
 * Context action that calls importToTable on the selected geometry feature. It reports an import
 * progress type and is undoable.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class ImportToTableAction extends MphContextAction {
    /**
     * Used as both the action ID and the display text.
     */
    public static final String importToTableId = "Import_to_table";

    public ImportToTableAction() {
        super(importToTableId, importToTableId, new CsIcon(
                "import.png"));
    }

    protected void doAction() {
        GeomFeature feature = (GeomFeature) getContextObject();
        feature.importToTable();
    }

    protected ProgressType getProgressType() {
        return ProgressType.IMPORT;
    }

    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
}
