/*
 * Context action that opens the feature view for the defeaturing feature in context and focuses
 * that view's first field. It changes no model data and records no undo step.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guimph.IFeatureViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Shows the view that edits the defeaturing feature in context.
 */
public class DefeaturingEditAction extends MphContextAction {

    public static final String TAG = "geom_defeaturing_edit";

    public DefeaturingEditAction() {
        super(TAG, "Edit", new CsIcon("defeaturing.png"));
    }

    @Override
    protected void doAction() {
        MphDesktopWindow window = getMphDesktopWindow();
        GeomFeature feature = (GeomFeature) getContextObject();
        IFeatureViewManager manager = window.getFeatureViewManager();
        // The current view is discarded first. A new view is then built from a ContextInfo for the
        // feature and from the feature's data provider in the desktop data model.
        manager.discardView();
        manager.showNewView(new ContextInfo(feature, window, window.getDesktopDataModel()),
                window.getDesktopDataModel().getFeatureDataProvider(feature));
        FeatureViewInfo view = manager.getCurrentView();
        // The null check skips focusing when the manager reports no current view.
        if (view != null) {
            view.setFocusToFirst();
        }
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.NONE;
    }
}
