package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guimph.IFeatureViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.EditUtil;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomDefeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Compiles and runs the appropriate defeaturing operation. Shows the 'geom_featuring' view
 * if the corresponding action tag is used.
 */
public class GeomDefeaturingAction extends MphContextAction 
{
	String defeatureName; ///< Name of defeaturing operation

	public String getDefeatureName() {
		return defeatureName;
	}
	
	/// Creates a defeaturing action associated with defeaturing operation \p gocs.
	public GeomDefeaturingAction(GeomDefeatures gocs, boolean radio) {
		// Radio variants get a '_radio' suffix so both actions for the same operation have
		// distinct tags.
		super(gocs.getAction() + (radio ? "_radio" : ""),
		        radio ? CsAction.ActionType.RADIO : CsAction.ActionType.BUTTON, 
		        gocs.getDescription(),
		        new CsIcon("defeature_" + gocs.toString() + ".png"), 
			    gocs.getDescription(), new CsAction.KeyboardAccelerator[0]);
		defeatureName = gocs.getName();
	}

	/// Creates a defeaturing action.
	/// \param featuring true: create 'geom_defeaturing' action; false: create 'geom_featuring' action
	public GeomDefeaturingAction(boolean featuring)
    {
        super(featuring ? "geom_defeaturing" : "geom_featuring",
              featuring ? CsAction.ActionType.BUTTON : CsAction.ActionType.RADIO, 
              "CAD_defeaturing", new CsIcon("defeaturing.png"), "CAD_defeaturing",
              new CsAction.KeyboardAccelerator[0]);
    }
    
	@Override
	protected void doAction() 
	{
        IFeatureViewManager manager = getMphDesktopWindow().getFeatureViewManager();
        // Any open feature view is discarded before a new view is shown.
        manager.discardView();

        GeomSequence sequence = getActiveSequence(getMphDesktopWindow());
        // Stops when the sequence cannot be edited at its current feature.
        if (!EditUtil.ensureEditable(getMphDesktopWindow(), sequence, sequence.getCurrent())) {
            return; // editable in GUI?
        }
        
        // 'geom_featuring' only opens a view for a new defeaturing and runs no operation, which is
        // why its undo type is NONE.
        if ("geom_featuring".equals(getTag())) {
            // prepare and show view to create a new defeaturing
            IFeatureDataProvider dp =
                getMphDesktopWindow().getDesktopDataModel().getFeatureDataProvider(sequence);
            manager.showNewView(new ContextInfo(sequence, ContextInfo.Type.DEFAULT, getMphDesktopWindow(),
                                    getMphDesktopWindow().getDesktopDataModel()), dp);
            FeatureViewInfo view = manager.getCurrentView();
            if (view != null) {
                view.setFocusToFirst();
            }
            return;
        }

		// An operation-specific action stores its name on the shared 'geom_defeaturing' action, so
		// that action later runs the same operation. The shared action without a name falls back
		// to the first operation and keeps it.
		if (defeatureName != null) {
		    GeomDefeaturingAction action = (GeomDefeaturingAction)
                getMphDesktopWindow().getActionManager().getAction(new CsActionInfo("geom_defeaturing"));
			action.defeatureName = defeatureName;
		} else {
		    defeatureName = GeomDefeatures.getNames()[0];
		}
		
	    // run defeaturing operation and then create defeaturing feature 
	    GeomDefeature feature;
	    try {
	        // Automatic switching to CAD is off only during the defeaturing call; the finally
	        // block turns it back on even if the call throws.
	        sequence.setAllowAutoSwitchToCad(false);
	        feature = sequence.defeaturing(defeatureName);
	    } finally {	        
	        sequence.setAllowAutoSwitchToCad(true);
	    }
	        
        // prepare and show view to edit defeaturing feature
        IFeatureDataProvider dp = getMphDesktopWindow().getDesktopDataModel().getFeatureDataProvider(feature);
        MphDesktopWindow window = getMphDesktopWindow();
        SelectionManager selection = window.getSelectionManager(
                window.getMainAxisTargetAxis());
        // set mode to the 'individual' objects selection mode
        selection.getSelectionModeModel().setMode(SelectionMode.INDIVIDUAL);
        applyPreSelection(feature); // if there is what to preselect
        // some operations does not use 'input' selection. set mode to the 'notset'
        if (feature.selection("input").isEmpty()) {
            selection.getSelectionModeModel().setMode(SelectionMode.NOT_SET);
        }
        manager.showNewView(new ContextInfo(feature, getMphDesktopWindow(), getMphDesktopWindow().getDesktopDataModel()), dp);
        FeatureViewInfo view = manager.getCurrentView();
        if (view != null) {
            view.setFocusToFirst();
        }
        window.setHelpInfo(true, null);
    }

    // Applies the current preselection to the selection of the feature that accepts it.
    protected void applyPreSelection(GeomDefeature feature)
    {
        MphDesktopWindow window = getMphDesktopWindow();
        int currDim = window.getGuiModelInfo(window.getMainAxisTargetAxis()).getSelectionLevel().getDim();
        AbstractSelection preselection =
            feature.getOperation().getSelectionToApplyPreSelectionTo(feature, currDim);
        if (preselection != null) {
            applyPreSelectionTo(feature, preselection);
        }
    }

    @Override
	protected UndoType getUndoType() 
	{
        return "geom_featuring".equals(getTag()) ? UndoType.NONE : UndoType.UNDOABLE;
	}
}
