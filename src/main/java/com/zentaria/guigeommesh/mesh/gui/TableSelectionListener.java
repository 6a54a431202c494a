/*
 * Connects a table of mesh selections to the graphics view: when a row is clicked or selected, the
 * tag stored for that row is looked up, the mesh selection with that tag and dimension is found,
 * and it is highlighted. The constructor registers the listener with the current feature selection
 * view, which can then ask isRefresherActive and call showFeatureSelection. Mouse clicks, table
 * selection changes and the view's refresh calls all go through applySelection. The other listener
 * callbacks have empty bodies.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.DesktopController;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.featureselection.FeatureSelectionUtil;
import com.zentaria.guimph.views.FeatureSelectionView;
import com.zentaria.guimph.views.IFeatureSelectionRefresher;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSelectionFeature;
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

import java.util.Arrays;

/**
 * Listens to a mesh selection table. When the selected row changes or the table is clicked, the mesh selection
 * of the selected row is shown in the graphics.
 */
public class TableSelectionListener implements IFeatureSelectionRefresher, ICsMouseListener, ICsTableListener
{
    private final MeshFeature feature;
    /**
     * Appended to "tagsel_" to name the feature's string array of selection tags, whose entries
     * are matched to table rows by index.
     */
    private final String tagSuffix;
    private final MphDesktopWindow window;
    private final TablePropertyWidget tableWidget;
    /**
     * Compared with getDimTmp of each mesh selection, so a selection with the right tag but
     * another dimension is skipped.
     */
    private final int dimension;

    public TableSelectionListener(
            MeshFeature feature, String tagSuffix,
            MphDesktopWindow window, TablePropertyWidget tableWidget,
            int dimension
    )
    {
        this.feature = feature;
        this.tagSuffix = tagSuffix;
        this.window = window;
        this.tableWidget = tableWidget;
        this.dimension = dimension;

        // The listener is registered only if the view current at construction is a
        // FeatureSelectionView; otherwise this constructor registers nothing.
        FeatureViewInfo view = window.getFeatureViewManager().getCurrentView();
        if(view instanceof FeatureSelectionView)
            ((FeatureSelectionView)view).registerFeatureSelectionRefresher(this);
    }


    // implements IFeatureSelectionRefresher

    @Override
    public boolean isRefresherActive()
    {
        // A null table widget makes the refresher inactive and turns showFeatureSelection and
        // mouseClicked into no-ops. Otherwise the refresher is active exactly while the table has
        // a selected row.
        if(tableWidget == null)
            return false;
        return ((CsTable)tableWidget.getWidget()).getSelection().hasSelection();
    }

    @Override
    public int getNumberOfHandledActiveSelections()
    {
        // This is only one table
        return 1;
    }

    /**
     * Unlike clicks and selection changes, which always pass true, this passes the caller's flag
     * through.
     */
    @Override
    public void showFeatureSelection(boolean ignorePreviousSelection)
    {
        if(tableWidget == null)
            return;
        CsTableSelection selection = ((CsTable)tableWidget.getWidget()).getSelection();
        applySelection(selection, ignorePreviousSelection);
    }

    /**
     * Each step can end silently: no selected row, a row past the end of the tag array, no
     * selection matching both tag and dimension, or entity counts that differ. Example: with tags
     * {"a","b"} and row 2 selected, 2 >= 2, so nothing is shown.
     */
    private void applySelection(CsTableSelection selection, boolean ignorePreviousSelection)
    {
        if(!selection.hasSelection())
            return;

        // Get the tags from the feature
        String[] tags = feature.getStringArray("tagsel_" + tagSuffix);

        int row = selection.getSelectedRow();
        if(row >= tags.length)
            return;
        String tag = tags[row];

        MeshSelectionFeature sel = null;
        // The first mesh selection whose tag and dimension both match is used; later matches are
        // ignored.
        for(MeshSelectionFeature geompart : feature.getMeshSelections())
        {
            if(!tag.equals(geompart.getTag()))
                continue;
            if(geompart.getDimTmp() != dimension)
                continue;
            sel = geompart;
            break;
        }

        if(sel == null)
            return;

        String axis = window.getMainAxisTargetAxis();
        // The active dimension is set from getDim before the entity-count check, so it changes
        // even when the highlight is then skipped.
        window.getGuiModelInfo(axis).setActiveDimension(sel.getDim());

        // Only show the selection if the entity counts shown in the graphics match those of the
        // current mesh sequence.
        SelectionManager selectionManager = window.getSelectionManager(axis);
        // These counts come from the PICK selection model of the main target axis. Arrays.equals
        // compares them element by element, so arrays of different length never match.
        int[] pickResult = selectionManager.getSelectionModel(SelectionManager.SelectionModelType.PICK).getEntityCounts();

        if(Arrays.equals(feature.getSequence().infoCurrent().getNEntities(), pickResult))
        {
            // Show the mesh selection of the selected row
            FeatureSelectionUtil.showSelection(new DesktopController(window), sel, ignorePreviousSelection,
                    SelectionModel.SelectionType.FEATURE, axis);
        }
    }

    // implements ICsMouseListener

    @Override
    public void mousePressed(CsMouseEvent e)
    {

    }

    @Override
    public void mouseReleased(CsMouseEvent e)
    {

    }

    /**
     * A click reapplies the selected row's mesh selection, so clicking a row shows it again even
     * when the row selection itself did not change.
     */
    @Override
    public void mouseClicked(CsMouseEvent e)
    {
        if(tableWidget == null)
            return;
        CsTableSelection selection = ((CsTable)tableWidget.getWidget()).getSelection();
        applySelection(selection, true);
    }

    @Override
    public void mouseDoubleClicked(CsMouseEvent e)
    {
    }

    @Override
    public void mouseMoved(CsMouseEvent e)
    {
    }

    @Override
    public void mouseWheelMoved(CsMouseWheelEvent e)
    {
    }

    @Override
    public void mouseEnter(CsMouseEvent e)
    {
    }

    @Override
    public void mouseExit(CsMouseEvent e)
    {
    }

    /**
     * Only CLICKED events are requested, because mouseClicked is the only mouse callback with a
     * body.
     */
    @Override
    public EventTypes[] getMouseEventsToListenTo()
    {
        return new EventTypes[]{
                EventTypes.CLICKED
        };
    }


    // implements ICsTableListener

    @Override
    public void editorSaved()
    {
    }

    @Override
    public void editorCanceled()
    {
    }

    /**
     * The new selection is applied first; the view is then told that the refresher state changed,
     * because isRefresherActive depends on whether a row is selected.
     */
    @Override
    public void selectionChanged(CsTableSelectionEvent e)
    {
        applySelection(e.getSelection(), true);

        FeatureViewInfo view = window.getFeatureViewManager().getCurrentView();
        if(view instanceof FeatureSelectionView)
           ((FeatureSelectionView)view).refresherStateChanged();
    }

    @Override
    public void cellValueChanged(CsTableChangeEvent e)
    {
    }

    @Override
    public void tableDataSet(CsWidgetEvent e)
    {
    }

    @Override
    public void rowRemoved(CsWidgetEvent e)
    {
    }

    @Override
    public void cleared(CsWidgetEvent e)
    {
    }

    @Override
    public void rowMoved(CsTableRowMovedEvent e)
    {
    }

    @Override
    public void columnHeaderClicked(int i)
    {
    }
}
