/*
 * Deletes geometry in a sequence, either from the canvas through the DEL key or from buttons
 * created per selection level. doAction branches on the view type. In draw views it deletes
 * selected objects after a confirmation, or deletes selected edges and points through
 * deleteSelection. When nothing is selected, a button adds an empty Delete feature. In draw-sketch
 * views it runs the sketch delete action, and in other views it adds a Delete feature.
 * deleteSelection removes what it can in place and hands the rest to createDeleteFeature and
 * addDeleteFeature; if a FlException follows, a feature already assigned in doAction is removed
 * before the exception is rethrown.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guigeommesh.MouseInteractiveDrawSketch;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectList;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class GeomDeleteAction extends GeomMeshAction
{
    // boolean to organize the same behaviour for selection in canvas and in tree
    private final boolean fromCanvas; 
    /**
     * Fixed at construction and returned by getPreferredSize.
     */
    private CsAction.ActionSize preferredSize;
    
    /**
     * The level is appended to the base tag, so level 2 gives "geom_delete2".
     */
    public static String deleteTag(int level) {
        return "geom_delete" + level;
    }

    /**
     * Canvas variant: DEL is bound only in the canvas view, and the preferred size comes from the
     * superclass.
     */
    public GeomDeleteAction() 
    {
        super("geom_delete", CsAction.ActionType.BUTTON, "Delete", new CsIcon("geom_delete.png"),
              "Delete", new CsAction.KeyboardAccelerator[]{new CsAction.KeyboardAccelerator("DEL", "canvasview")});
        fromCanvas = true;
        preferredSize = super.getPreferredSize();
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }

    /**
     * Button variant: fromCanvas is false whatever canvas is passed; canvas only affects size.
     * Level 3 with canvas gives SMALL, level 2 gives MEDIUM, and level 3 without canvas or any
     * other level gives LARGE.
     */
    public GeomDeleteAction(int level, boolean canvas) 
    {
        super(deleteTag(level), CsAction.ActionType.BUTTON, "Delete", new CsIcon("geom_delete.png"), "Delete");
        fromCanvas = false;
        
        // set preferred size
        if (level == 3 && canvas) {
            preferredSize = CsAction.ActionSize.SMALL;
        } else if (level == 2) {
            preferredSize = CsAction.ActionSize.MEDIUM;
        } else {
            preferredSize = CsAction.ActionSize.LARGE;
        }
        setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
    }    
    
    protected void doAction()
    {
        MphDesktopWindow window = getMphDesktopWindow();
        String targetAxis = window.getMainAxisTargetAxis();
        GuiModelInfo ginfo = window.getGuiModelInfo(targetAxis);
        GuiInfo.GuiViewType type = ginfo.getViewType();
        
        // The canvas variant ignores views other than draw and sketch; button variants go on and
        // reach the final else branch in such views.
        if (fromCanvas && !type.isDrawOrSketch()) {
            return;
        }
            
        SelectionManager selectionMan = window.getSelectionManager(targetAxis);
        SelectionMode selMode = selectionMan.getSelectionModeModel().getMode();
        boolean notSet = (selMode == SelectionMode.NOT_SET);
        
        // from canvas nothing is deleted while the selection mode is not set
        if (fromCanvas && notSet) {
            return;            
        }

        // The context is a GeomSequence, as set by setContextType in both constructors.
        GeomSequence sequence = (GeomSequence) getContextObject();
        GeomFeature feature = null;
        SelectionLevel slevel = ginfo.getSelectionLevel();
        int[] selection = null;
        List dlist = null;
        
        try
        {
            if (type == GuiInfo.GuiViewType.DRAW) 
            {
                // delete becomes true when the selection at the current level is empty; a level
                // that is neither OBJECT nor an entity level leaves it false.
                boolean delete = false;
                if (slevel == SelectionLevel.OBJECT) {
                    selection = selectionMan.getSelectedObjectIds();
                    delete = (selection.length == 0);
                } else if (slevel.isEntityLevel()) {
                    dlist = selectionMan.getSelectedEntityList(slevel.getDim());
                    delete = dlist.isEmpty();
                }
                // With an empty selection or an unset mode, the canvas variant does nothing. A
                // button variant instead adds a Delete feature whose input is initialized either
                // for objects or for the current dimension.
                if (delete || notSet) 
                {
                    if (fromCanvas) {
                        return;
                    }
                    // this is the *default* geometry delete method, which creates 
                    // a Delete operation
                    feature = addDeleteFeature(sequence);                     
                    
                    GeomObjectSelection input = feature.selection("input");
                    if (slevel == SelectionLevel.OBJECT) {
                        input.init();
                    } else {
                        input.init(slevel.getDim());
                    }
                    // Returning here skips the model tree refresh and context update below.
                    return;
                }

                // selection is non-null only when the level was OBJECT, so this branch and the
                // entity branch exclude each other.
                if (slevel == SelectionLevel.OBJECT && selection != null) 
                {
                    // interactively delete selected objects from canvas
                    if (!MouseInteractiveDrawSketch.ensureSketchBuilt(sequence, window, false)) {
                        // When the sketch cannot be built, the sequence node is selected in the
                        // model tree and nothing is deleted.
                        window.getModelTree().selectNode(sequence);
                        return;
                    }
                    
                    // get names of selected objects
                    String[] onames = selectionMan.getObjectNames(selection);
                    
                    // confirm the operation if whole objects of a primitive operation are selected
                    QuestionView.Answer answer = askConfirmDelete(sequence, onames);
                    if (answer.equals(QuestionView.Answer.YES)) {
                        // Objects are deleted only on YES; on any other answer the tree refresh
                        // below still runs.
                        sequence.delete(onames);
                    }

                } else if (slevel.isEntityLevel() && dlist != null) {
                    if (!MouseInteractiveDrawSketch.ensureSketchBuilt(sequence, window, false)) {
                        window.getModelTree().selectNode(sequence);
                        return;                        
                    }
                    
                    // get names, dim and entities of selected objects
                    GeomObjectSelection.SelectionInfo info = selectionMan.getSelectionInfo(dlist);
                    // TreeMap keeps object names sorted, so deleteSelection handles objects, and
                    // createDeleteFeature lists them, in name order.
                    Map<String, List<Integer>> map = new TreeMap<String, List<Integer>>();
                    
                    for (int k = 0; k < info.onames.length; ++k) {
                        List<Integer> list = Arrays.stream(info.entities[k]).boxed().collect(Collectors.toList());
                        map.put(info.onames[k], list);
                    }
                    
                    // The result is null when everything was deleted in place; runCurrent then
                    // rebuilds the sequence in either case.
                    feature = deleteSelection(sequence, slevel, map);
                    sequence.runCurrent();
                }

                window.getModelTree().refresh();
                // select the current sequence if the object selection is empty 
                if (window.getModelContext().getSelection().isEmpty()) {
                    // Once nothing stays selected after the delete, the context falls back to the
                    // sequence itself.
                    window.getModelContext().setContext(sequence);
                }
                
            } 
            else if (type == GuiInfo.GuiViewType.DRAWSKETCH) 
            {
                // In draw-sketch views the deletion is left to the view, and only when a selection
                // mode is set.
                if (!notSet) 
                {
                    // delete drawsketch entities
                    MainAxisView view = (MainAxisView)
                        window.getMainAxisViewFromTargetAxis(targetAxis);
                    view.runDrawSketchAction(DrawSketchActionType.DeleteEntities);
                }
            }             
            else 
            {
                // Only button variants reach this branch, because the canvas variant returned
                // early for views other than draw and sketch.
                feature = addDeleteFeature(sequence);                     
            }
        }
        catch(FlException ex) 
        {
            // The Delete feature assigned in this call is removed so a failed delete leaves no
            // half-set-up feature; the exception still propagates.
            if (feature != null) {
                sequence.feature().remove(feature.tag());
            }
            throw ex;
        }
                
    }
    
    
    /** \brief Deletes geometry selection. 
     *    
     *  @param sequence  the sequence where the selection should be deleted 
     *  @param slevel    the selection level
     *  @param map       the selected entities per object name
     *  @return the new added delete feature or null if the feature hasn't been created
     */ 
    public static GeomFeature deleteSelection(GeomSequence sequence, SelectionLevel slevel, 
                                              Map<String,List<Integer>> map) throws FlException 
    {
        // delete geometry in-place
        Set<String> onames = map.keySet();
        // An explicit iterator lets entries be removed while looping. Since keySet is a view,
        // removing a name also removes it from map, so map ends up holding only the objects still
        // to be deleted.
        Iterator<String> iter = onames.iterator();
        
        while (iter.hasNext()) 
        {
            String oname = iter.next();
            // A non-null delOks marks the object as handled in place.
            String[] delOks = null;
            List<Integer> entList = map.get(oname);
            // convert List<Integer> to the int[] 
            int[] entities = entList.stream().mapToInt(i -> i).toArray();
          
            // A primitive feature is removed as a whole only when this is its only object and
            // all of its edges are selected.
            GeomFeature feature = sequence.getFeatureOfObject(oname);
            // delete objects in-place 
            if (slevel.isEdgeLevel())
            {
                // Remove feature if remove all edges from it! 
                if (feature.getOperation().isPrimitive()) 
                {
                    // Edges are counted over every object of the feature; the whole feature is
                    // removed only when it has one object and the number of selected entities
                    // equals that count. A one-object primitive with 4 edges and all 4 selected is
                    // removed, while 3 selected are deleted in place.
                    GeomObjectList objectList = feature.getGeom();
                    int nedges = 0;
                    for (GeomObject obj : objectList) {
                        nedges += obj.info().getNEdges();
                    }
                    if (feature.objectNames().length == 1 && nedges == entities.length) 
                    {
                        GeomFeatureList feat_list = sequence.feature();
                        // If the feature is no longer in the list, delOks stays null and the
                        // object is left for the Delete feature.
                        if (feat_list.index(feature.tag()) >= 0) {
                            feat_list.remove(feature.tag());
                           delOks = new String[] { "ok" };
                        }
                    } else {
                        // A null result keeps the object in the map, so its edges are deleted by
                        // the Delete feature instead.
                        delOks = sequence.deleteEdgesInPlace(oname, entities);
                    }
                } else {
                    delOks = sequence.deleteEdgesInPlace(oname, entities);
                }
            } 
            else if (slevel == SelectionLevel.POINT)  // remove vertices
            {
                // A point selection is removed in place only for a primitive whose objects have no
                // edges and whose total vertex count equals the selection size; every other point
                // selection stays in the map. For example, a one-vertex point primitive with its
                // vertex selected is removed.
                if (feature.getOperation().isPrimitive()) 
                {
                    GeomObjectList objectList = feature.getGeom();
                    int nvertices = 0;
                    int nedges = 0;
                    for (GeomObject obj : objectList) {
                        nvertices = nvertices + obj.getNVertices();
                        nedges += obj.getNEdges();
                    }
                    
                    if ((nvertices == entities.length) && (nedges == 0)) {
                        GeomFeatureList feat_list = sequence.feature();
                        if (feat_list.index(feature.tag()) >= 0) {
                            feat_list.remove(feature.tag());
                            delOks = new String[] { "ok" };                            
                        }
                    }
                }
            }

            if (delOks != null) {
                iter.remove();
                continue;
            }
        }
        
        // no delete feature is created if everything was deleted in place
        if (onames.isEmpty()) {
            return null;
        } else 
        {
            // Only the objects left in the map go into the new Delete feature.
            return createDeleteFeature(sequence, slevel, map);
        }
    }


    /**
     * Builds matching name and entity arrays in the map's key order and writes them into a new
     * Delete feature's input selection at the level's dimension.
     */
    public static GeomFeature createDeleteFeature(GeomSequence sequence, SelectionLevel slevel, 
            Map<String,List<Integer>> map) 
    {
        List<String> objListToDel = new ArrayList<String>(map.size());
        List<int[]> entListToDel= new ArrayList<int[]>(map.size());
        
        Set<String> onames = map.keySet();
        for (String oname : onames)
        {
            List<Integer> entList = map.get(oname);
            int[] entities = entList.stream().mapToInt(i -> i).toArray();
            
            objListToDel.add(oname);
            entListToDel.add(entities);
        }
        
        // create delete feature 
        GeomFeature feature = addDeleteFeature(sequence);                     

        GeomObjectSelection input = feature.selection("input");
        // The input is re-initialized only when its dimension differs from the selection level's
        // dimension.
        if (input.getDim() != slevel.getDim()) {
            input.init(slevel.getDim());
        }
        input.setNiceLog(objListToDel.toArray(new String[objListToDel.size()]), 
                         entListToDel.toArray(new int[entListToDel.size()][]));
        return feature;
    }

    
    /**
     * Creates an empty Delete feature: pre-insertion runs before creation, the tag is made unique
     * from the Delete prefix, and post-insertion runs for that tag afterwards.
     */
    private static GeomFeature addDeleteFeature (GeomSequence sequence) 
    {
        GeomFeatureList flist = sequence.getFeature();
        sequence.runPreInsertion(null, IGeomOperation.InsertionType.BeforeFinalize);

        String tag = flist.uniquetag(GeomOperationID.ID.DELETE.getTagPrefix());
        GeomFeature feature = flist.create(tag, GeomOperationID.ID.DELETE.toString());
        
        sequence.guiPostInsertion(tag);
        return feature;
    }
    
    
    // Asks for user confirmation if selection equals to the whole object created by a primitive operation.
    // Otherwise returns Answer.YES.
    private QuestionView.Answer askConfirmDelete(GeomSequence sequence, String[] onames) 
    {
        String title = null;
        int nobjects = 0;
        List<String> listNames = Arrays.asList(onames);
        
        for (String name : onames) 
        {
            GeomFeature feature = sequence.getFeatureOfObject(name);
            // display confirmation only for objects which are generated by Primitives operations!!!
            if (feature.getOperation().isPrimitive())
            {
                // display confirmation dialog if all object is selected!
                List<String> featList =  Arrays.asList(feature.objectNames());
                // A primitive with at most one object qualifies as soon as one of its objects is
                // selected.
                if (featList.size() <= 1) {
                    title = feature.getDisplayString();
                    nobjects = 1;
                    break;
                }
                else if (listNames.containsAll(featList)) 
                {
                    title = feature.getDisplayString();
                    nobjects = featList.size();
                    break;
                }
            }
        }
        
        QuestionView.Answer answer = QuestionView.Answer.YES;
        if (title != null) 
        {
            String message;
            // The feature is named in the message only when the number of selected names equals
            // that feature's object count. For example, selecting 2 objects where the first comes
            // from a one-object primitive gives nobjects 1, so the generic message is shown.
            if ((onames.length == nobjects)) {
                message = "Are_you_sure_you_want_to_delete#" + title;
            } 
            else {
                message = "Are_you_sure_you_want_to_delete_selected_items";
            }
            answer = getMphDesktopWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
                            "Confirm_delete", message);
        }
        return answer;
    }
      
    @Override
    public boolean isAutoRepeat() {
        return true;
    }
    
    protected UndoType getUndoType() {
        return UndoType.UNDOABLE;
    }
    
    @Override
    public CsAction.ActionSize getPreferredSize() {
        return preferredSize;
    }

    @Override
    public void updateEnabled(GeomSequence geomObj, boolean newCurrent) {
        // The enabled state follows whether a Delete operation is available for the sequence's
        // feature list; a null sequence passes a null list.
        setEnabled(GeomOperationID.ID.DELETE.isAvailable(geomObj != null ? geomObj.feature() : null, newCurrent, false));
    }
    // topic resource key for the help system
    @Override
    public String getTopicResourceKey() {
        return "geom/delete";
    }
    
    @Override
    public String getEnhancedTooltipKey() {
        return "tooltiptext_geom_Delete";
    }
    
    @Override
    public String getRibbonHelpKey() {
        return "geom_delete";
    }
}
