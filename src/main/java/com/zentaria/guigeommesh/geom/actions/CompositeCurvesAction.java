/*
 * Offers composite-curve creation from the current canvas selection in a 2D draw or sketch view.
 * initialize registers a selection listener and a GUI-event listener, and both recompute the
 * enabled state through getSelectedTags. doAction recomputes the same tags, makes sure the sketch
 * is built, and creates the composite feature. It then clears the canvas selection and focuses the
 * new feature. getSelectedTags maps selected draw objects or selected edges to their model objects
 * and leaves the validation to CompositeCurveFromFeaturesAction.collectCompositeCurveTags.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.MouseInteractiveDrawSketch;
import com.zentaria.guigraphics.DrawObjectTable;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.DomainSelectionEvent;
import com.zentaria.guigraphics.selection.ObjectSelectionEvent;
import com.zentaria.guigraphics.selection.SelectionChangeListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.List;

public class CompositeCurvesAction extends MphContextAction 
{
    public static final String COMPOSITE_CURVES_TAG = "geom_composite_curves";
    
    public CompositeCurvesAction() {
        super(COMPOSITE_CURVES_TAG, "Composite_curves", new CsIcon("geom_composite_curves.png"));
        // The action is tied to a geometry sequence context, matching the GeomSequence that
        // doAction reads from the view.
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }

    protected void initialize(DesktopWindow window) {
        // The action starts unselected and disabled; only the listeners below turn it on, through
        // updateEnabled.
        setSelected(false);
        setEnabled(false);
        
        // The listener is attached to the selection manager of the main-axis target, the same one
        // getSelectedTags reads.
        getMphDesktopWindow().getSelectionManager(getMphDesktopWindow().getMainAxisTargetAxis())
                .addSelectionChangeListener(new SelectionChangeListener() {
            @Override
            public void postSelectionChangedHandled() {
            }

            @Override
            public void drawObjectSelectionChanged(ObjectSelectionEvent selectionEvent) {
                updateEnabled();
            }
            
            @Override
            public void drawDomainSelectionChanged(DomainSelectionEvent selectionEvent) {
                MphDesktopWindow window = getMphDesktopWindow();
                GuiModelInfo ginfo = window.getGuiModelInfo(window.getMainAxisTargetAxis());
                // Domain selection changes only trigger a recompute at a dimension-1 selection
                // level, because that is the only domain level getSelectedTags can accept.
                if (ginfo.getSelectionLevel().isDim(1)) {
                    updateEnabled();
                }
            }
        });
        
        getMphDesktopWindow().getGuiEventManager().addListener(new IGuiEventListener() {
            @Override
            public void handleGuiEvent(GuiEvent event) 
            {
                GuiEvent.Type type = event.getType();
                // Each of these events can change the current sequence, the drawn objects, the
                // selection dimension or visibility, and any of these can change the result of
                // getSelectedTags.
                if ((type == GuiEvent.Type.CURRENTGEOMCHANGED) ||   
                    (type == GuiEvent.Type.DRAWREBUILT) ||
                    (type == GuiEvent.Type.DRAWSELECTIONDIMENSIONCHANGED) || 
                    (type == GuiEvent.Type.HIDING_ENABLED)) {
                    updateEnabled();
                }
            }});
    }
    
    private void updateEnabled() {                    
        // The action is enabled exactly when the current selection yields at least two composable
        // curve tags.
        setEnabled(getSelectedTags() != null);
    }
    
    @Override
    protected void doAction() 
    {
        // The tags are computed again rather than trusting the enabled state, which only changes
        // when a listener fires.
        String[] tags = getSelectedTags();
        if (tags == null) {
            return;
        }
                
        MphDesktopWindow window = getMphDesktopWindow();
        String targetAxis = window.getMainAxisTargetAxis();
        GuiModelInfo ginfo = window.getGuiModelInfo(targetAxis);
        
        // This cast holds because a non-null tag array means getSelectedTags already read a 2D
        // GeomSequence from the same view info.
        GeomSequence sequence = (GeomSequence) ginfo.getCurrentGeom();
        // If the sketch cannot be built, the action stops before any feature is created.
        if (!MouseInteractiveDrawSketch.ensureSketchBuilt(sequence, window, true)) {
            return;
        }

        String outTag = sequence.feature().compositeCurves(tags);
        // The selection is cleared before the context moves to the new feature, so the curves that
        // were merged no longer stay selected on the canvas.
        getMphDesktopWindow().getSelectionManager(getMphDesktopWindow().getMainAxisTargetAxis()).clearSelection();
        getMphDesktopWindow().getModelContext().setContextAndSetFocus(sequence.feature(outTag));
    }

    @Override
    public boolean isAutoRepeat() {
        return false;
    }

    @Override
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
    
    @Override
    public CsAction.ActionSize getPreferredSize() {
        return CsAction.ActionSize.MEDIUM;
    }
    
    /**
     * Returns the curve tags for the selection on the main axis, or null when the view, the
     * sequence or the selection level does not qualify.
     */
    private String[] getSelectedTags() 
    {
        MphDesktopWindow window = getMphDesktopWindow();
        String targetAxis = window.getMainAxisTargetAxis();
        GuiModelInfo ginfo = window.getGuiModelInfo(targetAxis);
        GuiInfo.GuiViewType type = ginfo.getViewType();
        
        // accept draw and sketch views only
        if (!type.isDrawOrSketch()) {
            return null;
        }
        
        // accept 2D sequence editable in GUI only
        GeomSequence sequence = (GeomSequence) ginfo.getCurrentGeom();
        // The action rejects a missing sequence, any sequence that is not 2D, a loaded
        // subsequence, and a sequence whose features cannot be modified.
        if ((sequence == null) || 
            (sequence.getSDim() != 2) ||
            (sequence.isSubsequence() && sequence.loaded()) ||
            !sequence.canModifyGeomFeature()) {
            return null;
        }

        SelectionLevel level = ginfo.getSelectionLevel();
        SelectionManager selectionMan = window.getSelectionManager(targetAxis);
        DrawObjectTable cache = selectionMan.getDrawObjectTable();
        
        // Only whole-object selection and edge (dimension 1) selection are handled; every other
        // level gives null.
        if (level == SelectionLevel.OBJECT) 
        {
            // get objects from selection
            int[] items = selectionMan.getSelectedIndices();
            // This exits early on fewer than two objects, which the helper would also reject, and
            // avoids building the list.
            if (items.length < 2) {
                return null;
            }

            List<Object> selection = new ArrayList<>(items.length);
            for (int item : items) {
                // Selected indices are mapped to model objects through the draw object table, so
                // the helper receives model objects rather than draw objects.
                selection.add(cache.getDrawObject(item).getModelObject());
            }
            return CompositeCurveFromFeaturesAction.collectCompositeCurveTags(selection);
        
        } 
        else if (level.isDim(1)) 
        {
            // get object from selection
            List<SelectionManager.SelectedEntity> items = selectionMan.getSelectedEntities(1);
            if (items.size() < 2) {
                return null;
            }

            List<Object> selection = new ArrayList<>(items.size());
            for (SelectionManager.SelectedEntity item : items) {
                selection.add(cache.getDrawObject(item.getObjectIndex()).getModelObject());
            }
            return CompositeCurveFromFeaturesAction.collectCompositeCurveTags(selection);
            
        } else {
            return null;
        }
    }
}
