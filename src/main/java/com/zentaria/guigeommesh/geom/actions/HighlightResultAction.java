/*
 * Toggle action that highlights the geometry produced by the geometry feature in the model
 * context. The highlight appears in the main axis view of the window's target axis. Pressing the
 * toggle runs doPerformAction, which highlights or clears according to the selected state and then
 * re-renders that view. While the toggle is selected, a GUI event listener re-applies the
 * highlight whenever the selection dimension or mode changes or the drawing is rebuilt. Sketch
 * views are driven through draw-sketch actions keyed by the feature id. Draw views go through
 * SelectionHighlighter and the HIGHLIGHT selection type, gated by hasHighlightableGeometry.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.KernelSelectionAssistant;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphGuiModelInfo;
import com.zentaria.guimph.actions.DesktopAction;
import com.zentaria.guimph.selection.SelectionHighlighter;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.List;

public class HighlightResultAction extends DesktopAction {

    /**
     * Selection type used both to add highlights and to clear them, so clearing only removes what
     * this action added.
     */
    private static final SelectionModel.SelectionType selectionType = SelectionModel.SelectionType.HIGHLIGHT;
	public static final String ID = "highlight_result";
	public static final String ICON_FILE = "highlight_result.png";
	public static final String LABEL = "Highlight_result";
	
	public HighlightResultAction() {
		super(ID, CsAction.ActionType.TOGGLE, LABEL, new CsIcon(ICON_FILE), null, new CsAction.KeyboardAccelerator[0]);
	}
	
	@Override
	protected void initialize(DesktopWindow window) {
		// The toggle always starts unselected, so the listener below does nothing until the user
		// turns it on.
		setSelected(false);
		MphDesktopWindow mphWindow = (MphDesktopWindow)window;
		mphWindow.getGuiEventManager().addListener(new IGuiEventListener() {
			@Override
			public void handleGuiEvent(GuiEvent event) {
				// Only these three event types re-trigger highlighting, and only while the toggle
				// is on. Turning the toggle off stops further updates but does not clear anything
				// by itself.
				if (event.getType() == GuiEvent.Type.DRAWSELECTIONDIMENSIONCHANGED 
						|| event.getType() == GuiEvent.Type.SELECTION_MODE_CHANGED		
						|| event.getType() == GuiEvent.Type.DRAWREBUILT) {
					if (isSelected()) {						
						highlightSelection();	
					}									
				}
			}			
		});
	}
	
	/**
	 * Runs after the toggle state has flipped, so isSelected already reflects the new state when
	 * it is read here.
	 */
	protected void doPerformAction() {
		if (isSelected()) {
			highlightSelection();
		} else {
			clearHighlight();
		}		
		MphDesktopWindow mw = getMphWindow();
		String axisTag = mw.getMainAxisTargetAxis();
		// With no target axis tag the window's main GUI axis view is used; otherwise the view
		// bound to that axis is used. The same lookup is repeated in highlightSelection and
		// clearHighlight.
		MainAxisView view = (axisTag == null) ? mw.getMainGuiAxisView() : mw.getMainAxisViewFromTargetAxis(axisTag);
		if (view != null) {
			view.renderCanvas();
		}
	}
	
	/**
	 * Does nothing when no view exists for the current axis. Sketch views and draw views are
	 * handled differently, and any other view type is left untouched.
	 */
	public void highlightSelection() {
    	MphDesktopWindow mw = getMphWindow();
		String axisTag = mw.getMainAxisTargetAxis();		
		GuiModelInfo modelInfo = mw.getGuiModelInfo(axisTag);
		MainAxisView view = (axisTag == null) ? mw.getMainGuiAxisView() : mw.getMainAxisViewFromTargetAxis(axisTag);
		if (view == null) {
			return;
		}		
		if (modelInfo.getViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {
			// Existing sketch highlighting is cleared before the context is checked, so a
			// non-feature context or a feature not in the model ends with nothing highlighted.
			view.runDrawSketchAction(DrawSketchActionType.ClearAllHighlighting); 
			Object o = mw.getModelContext().getContext();
	    	if (o instanceof GeomFeature) {
	    		if (!((GeomFeature)o).isInModel()) {
	    			return;
	    		}
	    		IGeomOperation op = ((GeomFeature)o).getOperation();
	    		// Constraint features are highlighted even when they are in an error or warning
	    		// state. Every other feature is highlighted only when it has neither an error nor
	    		// a warning.
	    		if (op.isConstraintFeature() || (!op.isError() && !op.isWarning())) {
	    			int guiId = op.getFeature().getId();
	    			DrawSketchActionType actionType = DrawSketchActionType.SetHighlighting;
	    			// The draw-sketch action carries the feature's id as its data, which tells the
	    			// sketch view what to highlight.
	    			actionType.setData(guiId);
	    			view.runDrawSketchAction(actionType); 
	    		}
	    	} else {
	    		return;
	    	}
		} else
		if (modelInfo.getViewType() == GuiInfo.GuiViewType.DRAW) {
			// Here the context is known to be a GeomFeature, because hasHighlightableGeometry
			// returns false for anything else, so the cast below holds.
			if (hasHighlightableGeometry()) {
				GeomObjectList geomObjs = ((GeomFeature)mw.getModelContext().getContext()).getGeom();
				List<GeomObject> objs = new ArrayList<>();
                for (GeomObject it : geomObjs) {
                    // Only geometry objects that are both active and existing are passed to the
                    // highlighter.
                    if (it.isActiveFlag() && it.exists()) {
                        objs.add(it);
                    }
                }
                // The previous HIGHLIGHT selections are removed first, so the highlight is
                // replaced rather than added to.
                this.clearHighlight();
				SelectionHighlighter.highlight(mw, objs, axisTag, selectionType);
			}
		}					
	}

    /**
     * Returns true only when all of the following hold: the selection mode is OBJECT or ENTITY,
     * the context is a GeomFeature in the model that sits before any finalize feature, and the
     * feature is not in a work plane viewed at OBJECT level. At least one of its active, existing
     * geometry objects must also have a nonzero count of selectable geometry.
     */
    private boolean hasHighlightableGeometry() {
        MphDesktopWindow mw = getMphWindow();
        String axisTag = mw.getMainAxisTargetAxis();
        SelectionManager mgr = mw.getSelectionManager(axisTag);
        SelectionMode selMode = mgr.getSelectionState().getMode();
        if (selMode == SelectionMode.OBJECT || selMode == SelectionMode.ENTITY) {
            Object o = mw.getModelContext().getContext();
            if (o instanceof GeomFeature){
                if (!((GeomFeature)o).isInModel()) {
                    return false;
                }
                GeomSequence seq = ((GeomFeature)o).getSequence();
                // features at or after the finalize feature are not highlighted
                if (seq.isHasFinalize()) {
                    int finSeqPosition = seq.getFeatureLinear().index(seq.getFinalizeFeature().tag());
                    int inSeqPosition = seq.getFeatureLinear().index(((GeomFeature) o).tag());
                    // Positions are compared by index in the sequence's linear feature list. For
                    // example, with the finalize feature at index 3, a feature at index 5 returns
                    // false while one at index 2 continues.
                    if (inSeqPosition >= finSeqPosition) {
                        return false;
                    }
                }
                if (seq.isWorkPlane() && mw.getGuiModelInfo(axisTag).getSelectionLevel() == SelectionLevel.OBJECT) {
                    return false;
                }

                GeomObjectList geomObjs = ((GeomFeature)o).getGeom();
                KernelSelectionAssistant kernSelAssistant = mgr.getKernelSelectionAssistant();
                // anyMatch stops at the first qualifying object, and an empty geometry list yields
                // false.
                return geomObjs.stream().anyMatch(each -> each.isActiveFlag() && each.exists() && 0 != kernSelAssistant.countSelectable(each, DrawTopo.GEOM));
            }
        }
        return false;
    }
	
	/**
	 * In sketch views all sketch highlighting is cleared. In draw views only the HIGHLIGHT
	 * selections are cleared, and only when hasHighlightableGeometry is true at the time of the
	 * call.
	 */
	public void clearHighlight() {
		MphDesktopWindow mw = getMphWindow();
		String axisTag = mw.getMainAxisTargetAxis();		
		MphGuiModelInfo modelInfo = (MphGuiModelInfo)mw.getGuiModelInfo(axisTag);
		MainAxisView view = (axisTag == null) ? mw.getMainGuiAxisView() : mw.getMainAxisViewFromTargetAxis(axisTag);
		if (view == null) {
			return;
		}		
		if (modelInfo.getViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {
			view.runDrawSketchAction(DrawSketchActionType.ClearAllHighlighting); 
		} else if (modelInfo.getViewType() == GuiInfo.GuiViewType.DRAW) {			
			if (hasHighlightableGeometry()) {
				SelectionManager selectionManager = mw.getSelectionManager(axisTag);
				selectionManager.clearSelections(new SelectionModel.SelectionType[]{selectionType});
			}			
		}		
	}
	
	@Override
	public UndoType getUndoType() {
	   // Highlighting changes no model data, so it records nothing for undo.
	   return UndoType.NONE;
	}

	protected void doAction() {
		doPerformAction();
	}

	protected boolean forceUpdateSelectOnClient() {
		// Always true for this action.
		return true;
	}
}
