/*
 * Connects a selection table to the graphics view: when a single row is selected or clicked, the
 * row index picks a tag from the feature's string-array property propName. The first output
 * selection with that tag is then selected in the main axis view. selectFeature sets the selection
 * tool's mode, selecting flag and highlight state around applySelection, and a finally block
 * resets them. The remaining table and mouse callbacks do nothing, and only click events are
 * requested.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.GuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.selection.EntitySelector;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeature;
import com.zentaria.model.dbimodel.SEL_TYPES;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.CsMouseWheelEvent;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTableRowMovedEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsMouseListener;
import com.zentaria.widgets.events.ICsTableListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listener to update selection of a selection feature.
 *
 */
public class SelectionTableListener implements ICsMouseListener, ICsTableListener {
    
    /**
     * Feature whose output selections are searched; may be null, in which case applySelection does
     * nothing.
     */
    private final GeomFeature feature;
    /**
     * Name of the string-array property whose entries are the row tags, such as the "seltag…"
     * property passed by the part-instance groups.
     */
    private final String propName;
    private final MphDesktopWindow window;
    private final TablePropertyWidget table;
    
    public SelectionTableListener (GeomFeature feature, String propName, 
            MphDesktopWindow window, TablePropertyWidget table) {
        this.feature = feature;
        this.propName = propName;
        this.window = window;
        this.table = table;
    }
    
    // --------------------------------------------------------------------------
    // Table properties part
    // --------------------------------------------------------------------------

    public void editorSaved() {
    }

    public void editorCanceled() {
    }
    
    public void selectionChanged(CsTableSelectionEvent csEvent) {
        CsTableSelection selection = csEvent.getSelection();
        
        if (selection.isSingleRow()) {
            // The row indexes directly into the tag array, so the table rows must match the array
            // entries one to one. If no output selection carries the tag, nothing happens.
            String tag = feature.getStringArray(propName)[selection.getRow()];
            Iterator<GeomObjectSelectionFeature> it = 
                feature.getOutputSelection().iterator();
            while (it.hasNext()) {
                GeomObjectSelectionFeature cur = it.next();
                if (tag.equals(cur.tag())) {
                    selectFeature(cur);
                    return;
                }
            }
        }
    }
    
    /**
     * Any cell edit refreshes the whole table widget.
     */
    public void cellValueChanged(CsTableChangeEvent tce) {
        if (table != null) {
            table.refresh();
        }
    }
    
    public void rowRemoved(CsWidgetEvent ce) {
    }
    
    public void tableDataSet(CsWidgetEvent ce) {
    }
    
    public void cleared(CsWidgetEvent ce) {
    }
    
    public void rowMoved(CsTableRowMovedEvent csEvent) {
        
    }
    
    public void columnHeaderClicked(int column) {
        
    }

    private void selectFeature(GeomObjectSelectionFeature cur) {
        
        
        // Returns at once when the main axis view is in sketch drawing mode.
        if (window.getGuiModelInfo(window.getMainAxisTargetAxis()).getViewType() == 
            GuiInfo.GuiViewType.DRAWSKETCH) {
            // No selection in sketch mode.
            return;
        }
        
        SelectionUtil selUtil = window.getSelectionManager(
                window.getMainAxisTargetAxis()).getSelectionUtil();
        // An idle tool is switched to select mode; any mode other than idle or select stops the
        // method without selecting.
        if (selUtil.getMode() == 
                SelectionMode.IDLE) {
            selUtil.setMode(SelectionMode.SELECT);
        } else if (selUtil.getMode() != 
            SelectionMode.SELECT) {
            return;
        }
        
        selUtil.setSelecting(true);
        boolean highlightSet = false;
        // Highlight mode is turned on only for features of dimension 2 and up, and it is switched
        // off again only if this call turned it on.
        boolean lowDim = isLowDimensional(cur);
        
        
        if (!lowDim) {
            selUtil.setHighlightMode(true);
            highlightSet = true;
        }
        
        // The finally block resets the selecting flag and the highlight even if applySelection
        // throws.
        try {
            applySelection(cur);
        } finally {
            selUtil.setSelecting(false);
            if (highlightSet) {
                selUtil.setHighlightMode(false);
            }
        }
    }
        
    /**
     * Check whether the feature has a dimension below 2 or, when the dimension
     * follows the input objects, contains a lower-dimensional or mixed object.
     */ 
    private boolean isLowDimensional(GeomObjectSelectionFeature cur) {
        // Dimension -1 means the dimension comes from the input objects. Example: an object with
        // space dimension 3, a nonzero count at index 2 of its entity counts and a type other than
        // "mixed" is not low-dimensional; any object failing one of these tests makes the result
        // true.
        if (cur.getDim() == -1) {
            // Dimension given by the input objects
            for (GeomObject obj : cur.getGeomObjects()) {
                if (obj.getSDim() < 2 || obj.getNEntities()[2] == 0
                        || "mixed".equals(obj.getType())) {
                    return true;
                }
            }
            return false;
        } else if (cur.getDim() < 2) {
            return true;
        }
        
        return false;
    }
    
    private void applySelection(GeomObjectSelectionFeature cur) {
        // The same single-element list is used for either kind of select call.
        if (feature != null) {
            GuiModel gm = window.getGuiModel();
            List sel = new ArrayList();
            sel.add(cur);

            // The selection is first shown in the main axis view, then the draw level is set and
            // the selection is applied.
            EntitySelector.showSelection(new GuiContext(window), 
                    window.getMainAxisTargetAxis(), 
                    cur);
            
            // Object-dimension selections set the draw level from the feature's dimension and pass
            // the current selection state. All other selection types draw at object level and use
            // the call without a state.
            if (cur.getSelType() == SEL_TYPES.OBJECTDIM) {
                gm.setDrawSelectionLevel(SelectionLevel.fromDim(cur.getDim()));
                
                EntitySelector.select(new GuiContext(window), sel,
                        window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionState(),
                        SelectionModel.SelectionType.SET, 
                        window.getMainAxisTargetAxis());
            } else {
                gm.setDrawSelectionLevel(SelectionLevel.OBJECT);
                
                EntitySelector.select(new GuiContext(window), sel,  
                        SelectionModel.SelectionType.SET, 
                        window.getMainAxisTargetAxis());
            }
        }
    }
    
    
    // --------------------------------------------------------------------------
    // Mouse part
    // --------------------------------------------------------------------------
    
    public void mouseClicked(CsMouseEvent me) {
        // Repeats the lookup from selectionChanged using the table's current selection, so a click
        // selects the feature even when no selection-change event is fired.
        if (table != null) {
            CsTable ctable = (CsTable) table.getTable();
            CsTableSelection selection = ctable.getSelection();
            if (selection.isSingleRow()) {
                String tag = feature.getStringArray(propName)[selection.getRow()];
                Iterator<GeomObjectSelectionFeature> it = 
                    feature.getOutputSelection().iterator();
                while (it.hasNext()) {
                    GeomObjectSelectionFeature cur = it.next();
                    if (tag.equals(cur.tag())) {
                        selectFeature(cur);
                        return;
                    }
                }
            }
        }
    }

    public void mouseReleased(CsMouseEvent e) {
    }

    public void mousePressed(CsMouseEvent e) {
    }

    public void mouseExit(CsMouseEvent e) {
    }

    public void mouseEnter(CsMouseEvent e) {
    }

    public void mouseMoved(CsMouseEvent e) {
    }

    public void mouseWheelMoved(CsMouseWheelEvent e) {
    }

    public void mouseDoubleClicked(CsMouseEvent e) {
    }

    public EventTypes[] getMouseEventsToListenTo() {
        // Only click events are requested, matching the single non-empty mouse callback.
        return new EventTypes[]{ICsMouseListener.EventTypes.CLICKED};
    }
    
}
