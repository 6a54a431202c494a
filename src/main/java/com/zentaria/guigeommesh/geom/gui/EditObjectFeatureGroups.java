package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomEditObject;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.guimph.prop.ModelPropertySource;
import com.zentaria.guimph.prop.PropWidgetGroup;
import com.zentaria.guimph.prop.SyncAction;
import com.zentaria.guimph.views.GeomEditObjectViewInfo;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomInfo;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.data.RenderDraw;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.List;

public class EditObjectFeatureGroups extends GeomFeatureUi
{

	 /**
	   * The class handling the selection buttons.
	   */
	 static class EditObjectSelections
	   {
	     private MphDesktopWindow desktop = null;
	     private SelectionModel selectionModel = null;
	     private List<SelectionListWidget> items = new ArrayList<SelectionListWidget>();
	     private GeomFeature feature;
		public void setFeature(GeomFeature f) {
				this.feature = f;
		}

	 /**
	       * Add a new selection item.
	       * 
	       * @param name         the name of the item
	       * @param index        the geometric level of the entities (e.g. 1 == edges)
	       * @param buttonTip    the button tip
	       * @param showSelected whether the item should show the selection
	       * @return             the selection list widget that was created
	       */
	    SelectionListWidget addItem(String name, int index, String buttonTip, boolean showSelected)
	      {
	        EditObjectFocusAction action = new EditObjectFocusAction(name, index, buttonTip, this);
	        SelectionListWidget slw = new SelectionListWidget(name, index, action, showSelected);
	        items.add(slw);
	        return slw;
	      }
	 
	     /**
	       * Sets the desktop window.
	       * 
	       * @param desktop  the desktop window
	       */
	    void setDesktop(MphDesktopWindow desktop)
	    {
	      this.desktop = desktop;
	    }
	 
	    /**
	       * Updates the selection after pressing of any of the buttons.
	       * 
	       * @param callingAction  the action that has been pressed
	       */
	    void updateSelection(EditObjectFocusAction callingAction)
	    {
	    	// The buttons behave as a mutually exclusive set: every other pressed button is
	    	// released and loses its selection model before the pressed one is handled, so at most
	    	// one button stays selected.
	    	for (SelectionListWidget slw : items) {
	    		EditObjectFocusAction actionItem = slw.getAction();
	    		if (actionItem != callingAction && actionItem.isSelected()) {
	    			actionItem.setSelected(false);
	    			slw.setSelectionModel((SelectionModel)null);
	    		}
	    	}

	        // The selection manager belongs to the main axis target of the desktop, so setDesktop
	        // must have been called first (EditObjectGroup.onShow does this).
	        SelectionManager selectionManager = desktop.getSelectionManager(desktop.getMainAxisTargetAxis());
	    	if (callingAction.isSelected()) {
	    		GuiModel guiModel = desktop.getGuiModel();
	    		guiModel.setGuiView(GuiInfo.GuiViewType.DRAW);
	    		// The action index is used as a dimension: 1 selects edges and 0 selects vertices.
	    		guiModel.setDrawSelectionLevel(SelectionLevel.fromDimension(callingAction.index));
	    		selectionManager.getModeHandler().setMode(SelectionMode.EDIT_OBJECT);
				for (SelectionListWidget slw : items) {
					if (slw.getAction().equals(callingAction)) {
						// Only the pressed button receives the shared model; the others were reset
						// to null above.
						slw.setSelectionModel(getSelectionModel());
					}
				}
	 
	 			RenderDraw drawData = null;
	 			// When the feature is not in the correct state, the event is still fired with null
	 			// draw data so the selection model reaches the listeners.
	 			if (GeomEditObject.isInCorrectState(feature)) {
					drawData = feature.getSequence().getRenderDrawEditObject(feature.tag(), Preferences.getRenderLevel());
	 			}
	 			desktop.getGuiEventManager().fireAddEditObject(drawData, getSelectionModel());
	    	}
	    	else {
	    		// Releasing the pressed button returns to the default selection mode and removes
	    		// the edit object from the drawing.
	    		selectionManager.getModeHandler().setMode(SelectionMode.DEFAULT);
	    		desktop.getGuiEventManager().fireClearEditObject();
	    	}
	     } 
	 
	    /**
	       * Refreshes the selection model of the vertices without coordinates
	       * and the edges with a negative degree.
	       * 
	       * @param feature  the feature, or null to clear the selection model
	       */
	    void refreshEditObject(GeomFeature feature)
	    {
	    	
	      // Only the first imported geometry object is inspected. A null feature or an empty
	      // import leaves the model null, which hasSelection and handleEditEvent read as nothing
	      // to edit.
	      if (feature != null && feature.getImportedGeom() != null && !feature.getImportedGeom().isEmpty()) {
	    	GeomInfo ki = ((GeomObject)feature.getImportedGeom().get(0)).info();
	    	int nEntities[] = ki.getNEntities();
		    SelectionModel selectionModel =  new SelectionModel(-1, nEntities, 1);
		    for (int i = 0; i < nEntities[0]; ++i)
		    {	
		      double vtxCoord[][] = ki.getVertexCoord();
		      // Vertices beyond the coordinate array are skipped rather than indexed out of
		      // bounds.
		      if (i < vtxCoord[0].length) {
			      // A vertex counts as lacking coordinates when either its x or its y value is
			      // NaN.
			      if (Double.isNaN(vtxCoord[0][i]) || Double.isNaN(vtxCoord[1][i] )) {
					  // Level 0 holds vertices and level 1 holds edges; indices within a level are
					  // zero based.
					  selectionModel.setEntitySelected(0, i, true, false);
			      }
		      }
		    }
		    for (int i = 0; i < nEntities[1]; ++i)
		    {	
		      // getEdgeMfdDeg takes a one based edge number, so edge i of the selection model is
		      // edge i+1 here.
		      int degree = ki.getEdgeMfdDeg(i+1);
		      if (degree < 0) {
		 	      selectionModel.setEntitySelected(1, i, true, false);
		      }	
		    }	    
		    // The new model replaces the previous one; buttons keep the old model until it is
		    // reattached.
		    this.selectionModel = selectionModel;
	      
	      } else  {
	    		this.selectionModel = null;
	      }
	    }
	 
	  /**
	      * Returns the selection model associated with the entities indicated by the current selection.
	      * 
	      * @return  the selection model
	      */
	 SelectionModel getSelectionModel()
	 {
	       return selectionModel;
	 }

	/**
	      * Find the currently selected item.
	      * 
	      * @return               the selection list widget corresponding to the currently selected item
	      */
	SelectionListWidget findSelectedItem()
	{
	   // Returns the first selected button in insertion order, or null when none is pressed.
	   for (SelectionListWidget wi : items) {
		if (wi.getAction().isSelected()) {
			return wi;
		}
	   }
	   return null;
	}
  }
   
  
	 /**
	   * The class for the group.
	   */
  static class SelectionItemGroup extends FeatureGroup implements IGuiEventListener {
	    
	 	SelectionListWidget[] items;
	    
	    /**
	      * Constructs the group.
	      * 
	      * @param name   the name of the group
	      * @param label  the label of the group
	      * @param prop   the panel containing the entities in the group
	      * @param items  the selection items in the group
	      */
	    public SelectionItemGroup(String name, String label, CsWidget prop, SelectionListWidget[] items) {
	      super(name, label, prop);
	      this.items = items;
	    }
	    
	    /**
	      * Called when the panel is shown.
	      */
	    public void onShow() {
	      super.onShow();
	      // Items are bound to this group each time it is shown, not at construction.
	      for (SelectionListWidget item : items) {
	        item.setDesktop(this);
	        item.getAction().attachGroup(this);
	      }
	      ((MphDesktopWindow) getDesktop()).getGuiEventManager().addListener(this);
	    }
	    
	    /**
	      * Called when the panel is hidden.
	      */
	    public void onHide() {
	      ((MphDesktopWindow) getDesktop()).getGuiEventManager().removeListener(this);
	    }

	    public void handleGuiEvent(GuiEvent event) {
	      // Property values are reread after every rebuild of the drawing so the widgets match the
	      // rebuilt geometry.
	      if (event.getType().equals(GuiEvent.Type.DRAWREBUILT)) {
	        readValues();
	      }
	    }
	    
	  }
  
  
  /**
   * Class for Edit Object group.
   */
  static class EditObjectGroup extends FeatureGroup implements IGuiEventListener, GeomEditObjectViewInfo.SelectionInfo, IEventHandler
  {
    private GeomFeature feature = null;
    private final EditObjectSelections selections;
    private final GeomSelectionWidget propertyPanel;

    /**
      * Constructor.
      * 
      * @param name              name of the group
      * @param label             label of the group
      * @param w                 panel for the group
      * @param propertyPanel     the property panel of the group
      * @param selections        the object that handles the selection buttons
      */
    EditObjectGroup(String name, String label, CsWidget w, GeomSelectionWidget propertyPanel, EditObjectSelections selections)
    {
      super(name, label, w);
      this.propertyPanel = propertyPanel;
      // Checked early because every event handler of this group dereferences selections.
      if (selections == null) {
        throw new NullPointerException("The selection manager cannot be null.");
      }
      this.selections = selections;
    }
    
    /**
      * Reads the feature from the property source.
      * 
      * @param id  the property source
      */
    @Override
	public void setProperties(PropertySource id) {
		feature = (GeomFeature) ((ModelPropertySource) id).getEntity();
		// The shared selections object needs the feature to fetch draw data when a button is
		// pressed.
		selections.setFeature(feature);
      super.setProperties(id);
 
    }

    /**
      * Clears the feature.
      * 
      * @param id  the property source
      */
    public void clearProperties(PropertySource id)
    {
		feature = null;
		// Passing null here also clears the feature held by the shared selections object.
		selections.setFeature(feature);
      	super.clearProperties(id);
    }
    
    /**
      * Called when the panel is shown.
      */
    @Override
    public void onShow()
    {
      MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
      // Undo and redo stay disabled while this panel is shown; onHide must re-enable them.
      desktop.disableUndoRedo();
      EventManagerWrapper eventHandler = new EventManagerWrapper(feature);
      // Checksum changes of the feature are routed to handleEvent; onHide removes this handler
      // with the same arguments, so both calls must stay in step.
      eventHandler.addPropertyQueuedEventHandler(feature, "checksum", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { "checksum"});
      desktop.getGuiEventManager().addListener(this);
      selections.setDesktop(desktop);
      // The model is rebuilt at show time so hasSelection reflects the current feature.
      selections.refreshEditObject(feature);
    }    
  
    /**
      * Called when the panel is hidden.
      */
    @Override
    public void onHide()
    {
      MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
      desktop.enableUndoRedo();
      EventManagerWrapper eventHandler = new EventManagerWrapper(feature);
      eventHandler.removePropertyQueuedEventHandler(feature, "checksum",this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { "checksum"});
      desktop.getGuiEventManager().removeListener(this);
      // Hiding releases every pressed button so no edit object mode outlives the panel.
      for (SelectionListWidget item : selections.items) {
        final EditObjectFocusAction action = item.getAction();
        if (action.isSelected()) {
         action.setSelected(false);
         item.setSelectionModel((SelectionModel)null);
        }
      }
      desktop.getGuiEventManager().fireClearEditObject();
      // A null feature resets the shared selection model to null.
      selections.refreshEditObject((GeomFeature) null);
    }
      
    /**
      * Handles view changes and rebuilds of the drawing.
      * 
      * @param event  the event to handle
      */
    @Override
    public void handleGuiEvent(GuiEvent event)
    {

          switch (event.getType()) {
          case GUIVIEWCHANGED:
            // Entering the sketch view releases the pressed buttons and detaches their models, but
            // does not change the selection mode or fire a clear event.
            if (event.getGuiView() == GuiInfo.GuiViewType.DRAWSKETCH) {
                for (SelectionListWidget item : selections.items) {
                    final EditObjectFocusAction action = item.getAction();
                    if (item.getAction().isSelected()) {
                        action.setSelected(false);
                        item.setSelectionModel((SelectionModel)null);
                    }
                }
            }
            break;

          case DRAWREBUILT:
        	  // When the feature has left the model or has no imported geometry, the previous
        	  // selection model is kept unchanged.
        	  if (!feature.isInModel() || feature.getImportedGeom() == null || feature.getImportedGeom().isEmpty()) {
        	          return;
        	  }
              selections.refreshEditObject(feature);
              for (SelectionListWidget item : selections.items) {
                final EditObjectFocusAction action = item.getAction();
                if (item.getAction().isSelected()) {
                    // After a rebuild the refreshed model is reattached to the pressed button and
                    // the edit object is fired again at that button's level.
                    item.setSelectionModel(selections.getSelectionModel());
                    ((MphDesktopWindow ) getDesktop()).getGuiModel().setDrawSelectionLevel(SelectionLevel.fromDimension(action.index));
                    fireEditObject();
                }
              }
            break;
          default:
          	break;           
          }
  }

    /**
     * Returns the owner of the event handler, which is none.
     */
    @Override
    public PrimitiveModelEntity getOwner()
    {
        // No owner: the handler is registered directly on the feature in onShow.
        return null;
    }
    
    /**
     * Called by event managers when the checksum of the feature changes.
     */
    @Override
    public void handleEvent(NodeEvent evt)
    {
        // Reached when the queued checksum event arrives, meaning the feature content changed.
        handleEditEvent(new EventWrapper(evt));
    }
    
    /**
     * Refreshes the edit object and triggers the selected button, or the first one if none is selected.
     */
    private void handleEditEvent(EventWrapper evt)
    {
    	selections.refreshEditObject(feature);
    	SelectionListWidget selectedModel;
        if (selections.getSelectionModel() != null) {
        	// Focus is taken from the input selection widget so the edit object buttons control
        	// the graphics selection.
        	propertyPanel.clearAllFocus();
        	if (selections.findSelectedItem() == null) {
        		// With no button pressed, the first item is activated. In getFeatureGroups this is
        		// the edge button, and the list must not be empty.
        		selections.items.get(0).getAction().triggerActionAndUpdateSelect();
        	}
        	else {
        		selectedModel = selections.findSelectedItem();
        		// The already pressed button is re-triggered so the refreshed model and draw data
        		// are sent again.
        		selectedModel.getAction().triggerAction();
        	}
        }
        else {
          MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
          // Without a model there is nothing to edit, so the drawn edit object is removed.
          desktop.getGuiEventManager().fireClearEditObject();
        }
    }
     
    /**
      * Fires an add edit object event with the current draw data and selection model.
      */
    private void fireEditObject()
    {
          MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
          RenderDraw drawData = null;
          if (GeomEditObject.isInCorrectState(feature)) {
    			drawData = feature.getSequence().getRenderDrawEditObject(feature.tag(), Preferences.getRenderLevel());
          }
          desktop.getGuiEventManager().fireAddEditObject(drawData, selections.getSelectionModel());    }
    
    /**
      * Returns whether there is a selection model or not.
      * 
      * @return true if a selection model exists and false otherwise
      */
    public boolean hasSelection()
    {
        if (selections.getSelectionModel() != null) {
            return true;
        }
        return false;
    }
    
    /**
      * Returns the property panel of the input selection.
      * 
      * @return  the property panel
      */
    public GeomSelectionWidget getPropertyPanel()
    {
        return propertyPanel;
    }
}
  
  
  
  /**
   *  The action class for the EditObject selection button.
   */
  static class EditObjectFocusAction extends CsAction
  {
    public static final String ACTION_PREFIX = "edit_object_focus";
    private int index;
    private EditObjectSelections owner;
 
    /**
      * Constructs the action.
      * 
      * @param name        the name of the button
      * @param index       the index for the geometric level of the entities to activate
      * @param buttonTip   the button tip
      * @param owner       the object that handles the selection buttons
      */
    public EditObjectFocusAction(String name, int index, String buttonTip, EditObjectSelections owner)
    {
      // The action id is the prefix joined to the button name, e.g. "edit_object_focus_edge".
      // TOGGLE keeps the button pressed until it is clicked again.
      super(ACTION_PREFIX + "_" + name, CsAction.ActionType.TOGGLE, "Activate", new CsIcon("onoff.png"), buttonTip, new KeyboardAccelerator[0]);
      this.index = index;
      this.owner = owner;   
    }
    
    public void attachGroup(FeatureGroup group) {
    }
    
	/**
	   * Performs the action. Calls the relevant methods of the selection manager.
	   */
  @Override
  protected void performAction() {
    // All logic lives in the shared owner, which also releases the other buttons.
    owner.updateSelection(this);
  }
  
  /**
    * Sets whether the button is selected or not and changes the icon correspondingly.
    * 
    * @param selected  whether to select the button or not
    */
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // The icon follows the resulting state, so it also changes when the state is set from code
    // rather than by a click.
    if (isSelected()) {
      setIcon(new CsIcon("offon.png"));
    } else {
      setIcon(new CsIcon("onoff.png"));
    }
  }
  
  /**
    * Gets the UndoType for the action.
    * 
    * @return  the undo type
    */
  @Override
  public UndoType getUndoType() {
    // Toggling a button is not recorded as an undoable step.
    return UndoType.NONE;
  }
  
}

	/**
	   * Returns the feature groups, containing the elements for editing
	   * the feature UI.
	   * 
	   * @param window  the desktop window
	   * @param sequence the geometry sequence
	   * @param feature the feature
	   * @return the feature groups
	   */
  public FeatureGroup[] getFeatureGroups(DesktopWindow window, GeomSequence sequence, GeomFeature feature)
  {
	final PropertySet propSet = feature.getOperation().getPropSet();
    ArrayList<FeatureGroup> groups = new ArrayList<FeatureGroup>(2);

    GeomSelectionWidget featurePropertyPanel = null;
    PropPanel objectPanel;
    FeatureGroup objectGroup = null;
    PropPanel degreePanel;

   	// Defining some widget group to be used during construction
   	PropWidgetGroup activeGroup;
    // One selections object is shared by all groups, so buttons in the edge and vertex groups
    // exclude each other and share a single selection model.
    final EditObjectSelections selections = new EditObjectSelections();
    
    ///////////////////////////////////////////////////////////////
    // Construct Select Object group
    objectPanel = new PropPanel("selectobject");
    activeGroup = new PropWidgetGroup(window, objectPanel, true, false, new CsLayoutGroup());      
    featurePropertyPanel = activeGroup.addSelection(propSet.getValidProperty("input"), true, false);
      	
    groups.add(new EditObjectGroup("selectobject", "Select_object", objectPanel, featurePropertyPanel, selections));

    ///////////////////////////////////////////////////////////////
    // Construct Edit Edges group
    	
    ArrayList<SelectionListWidget> items = new ArrayList<SelectionListWidget>(5);
    
    // The panel for the Edit Edges group
    objectPanel = new PropPanel("editedges");

    // The active group for the Edit Edges panel 
    activeGroup = new PropWidgetGroup(window, objectPanel, false, false, new CsLayoutGroup());
    
    // The first column keeps its natural width and the second takes any extra space.
    objectPanel.setColumnWeights(new int[] {0, 1});
      
    // The edge selection button
    objectPanel.add(new PropLabel("edge"), activeGroup.getRow(), 0);
    activeGroup.nextRow();
    SelectionListWidget activeItem;
	// The edge button is added first, which makes it the default in handleEditEvent. Only the edge
	// and vertex buttons show their selection.
	activeItem = selections.addItem("edge", 1, "Activate_edges", true);    
    items.add(activeItem);
    // The edge button spans one row and both columns.
    objectPanel.addSpanning(activeItem, activeGroup.getRow(), 0, 1, 2);
    activeGroup.nextRow();
    activeGroup.addProperty(propSet.getProperty("edgeactions"), propSet);

    activeGroup.addProperty(propSet.getProperty("ctrltype"), propSet);

    // The "Degree" list
    degreePanel = new PropPanel("degreepanel");
    degreePanel.setCompact();
    PropWidgetGroup degreeGroup = new PropWidgetGroup(window, degreePanel, false, false, new CsLayoutGroup());
    degreeGroup.addProperty(propSet.getProperty("degree"), propSet);
      
    objectPanel.addPanel(degreePanel, activeGroup.getRow(), 0, 1, 2);
    activeGroup.nextRow();
    
    // The "Vertices" selection buttons    
    objectPanel.add(new PropLabel("start"), activeGroup.getRow(), 0);
    objectPanel.add(new PropLabel("end"), activeGroup.getRow(), 1);
    activeGroup.nextRow();
	// Start and end buttons both act on vertices (level 0) and do not show their selection.
	activeItem = selections.addItem("start", 0, "Activate_vertices", false);    
    items.add(activeItem);
    objectPanel.add(activeItem, activeGroup.getRow(), 0);
	activeItem = selections.addItem("end", 0, "Activate_vertices", false);    
    items.add(activeItem);
    objectPanel.add(activeItem, activeGroup.getRow(), 1);
    activeGroup.nextRow();
    
    objectPanel.setIndent(0);
    objectPanel.add(new SyncAction("disconnectstart"), activeGroup.getRow(), 0);
    objectPanel.add(new SyncAction("disconnectend"), activeGroup.getRow(), 1);
  
    // Done
    groups.add(new SelectionItemGroup("editedges", "Edit_edges", objectPanel, items.toArray(new SelectionListWidget[items.size()])));
      
    ///////////////////////////////////////////////////////////////
    // Construct Edit Vertices group
    	
    objectPanel = new PropPanel("editvertices");
        
    activeGroup = new PropWidgetGroup(window, objectPanel, false, false, new CsLayoutGroup());
      
    // The "Vertex" selection buttons
    objectPanel.add(new PropLabel("vertex"), activeGroup.getRow(), 0);
    activeGroup.nextRow();
      
		activeItem = selections.addItem("vertex", 0, "Activate_vertices", true);		
    // The list is reused. The array for the edge group was already copied by toArray, so clearing
    // it leaves that group intact.
    items.clear();
    items.add(activeItem);
    objectPanel.addSpanning(activeItem, activeGroup.getRow(), 0, 1, 2);
    activeGroup.nextRow();
    activeGroup.addProperty(propSet.getProperty("vtxactions"), propSet);

    activeGroup.addProperty(propSet.getProperty("xvertex"), propSet);
    activeGroup.addProperty(propSet.getProperty("yvertex"), propSet);
      
    groups.add(new SelectionItemGroup("editvertices", "Edit_vertices", objectPanel, items.toArray(new SelectionListWidget[items.size()])));
      
    FeatureGroup resultGroup = createResultGroup(window, feature);
    // The result group is optional and is added only when one is created.
    if (resultGroup != null) {
      groups.add(resultGroup);
    }
      
    return groups.toArray(new FeatureGroup[0]);
  }
  
  public String getIcon()
  {
    return "edit_object.png";
  }
  
  public FeatureViewID getFeatureViewID()
  {
    return FeatureViewID.GEOMEDITOBJECT;
  }
    
  /**
   * Whether to enable the highlight button or not.
	 * @param sequence the geometry sequence
   * @param feature the feature
   * 
   * @return  true to enable the button and false otherwise
   */
  public boolean hasHighlightResultButtonInSettings(GeomSequence sequence, GeomFeature feature)
  {
    // This feature never offers the highlight result button.
    return false;
  }
  
}
