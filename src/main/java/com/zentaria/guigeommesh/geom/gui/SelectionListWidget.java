package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.gui.EditObjectFeatureGroups.EditObjectFocusAction;
import com.zentaria.guigeommesh.internal.CsPlugin;
import com.zentaria.guigraphics.selection.SelectionChangeEvent;
import com.zentaria.guigraphics.selection.SelectionChangeListener;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.focus.FocusWidget;
import com.zentaria.nativeutil.properties.Property.PropertyType;
import com.zentaria.propwidgets.PropertyWidget;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.IntArrayUtil;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsAction.ActionType;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Property widget listing selected entity indices for one selection domain and keeping the
 * property, the list box and a SelectionModel in step. The property holds one-based indices; the
 * model and the list box values are zero-based.
 */
public class SelectionListWidget extends PropertyWidget {
   
   // Desktop reference
   private MphDesktopWindow desktop = null;
   
   // Selection model reference
   private SelectionModel selectionModel = null;
   
   // Select action
   private EditObjectFocusAction action = null;
   
   //  Flag to specify whether or not this selection list has a clear selection
   // button
   private final boolean hasClearAction;
   
   // Selection domain
   private int domainId;
   
   // Flag to indicate that selection change initiated by this class is in progress
   private boolean updatingSelection = false;
   
   // Pending selection index (-1 means no pending selection)
   private int pendingIndex = -1;
   
   // Widget panel
   private CsGridPanel panel = null;
   
   // List box with selection list
   private CsListBox listBox;
   
   // Toolbar with the clear selection action
   private CsToolBar toolBar;
   
   /**
    * Listener that synchronizes the property with selection changes in the
    * selection model.
    */
   private SelectionChangeListener selectionListener =
      new SelectionChangeListener() {
      
      /** Flag to remember whether something went wrong in domainSelectionChanged handler, for
       * subsequent recovery in postSelectionChangedHandled handler */
      private boolean failed = false;
      
      public void domainSelectionChanged(SelectionChangeEvent evt) {
         // Skip changes this class started itself, or the handler would re-enter through its own
         // property update. Also skip changes for other domains.
         if (updatingSelection || evt.getDomainId() != domainId) {
            return;
         }
         
         try {
            // Set flag to disable property change listener
            updatingSelection = true;
            
            // Get selected indices
            int[] idx = selectionModel.getSelection(domainId);
            
            // Extract potentially existing selection
            int[] selection = getProperty().getType() == PropertyType.INT ?
                  new int[] { getProperty().getInt() - 1 } : new int[0];
            
            // Find newly selected indices
            int[] newSelectIdx = IntArrayUtil.difference(idx, selection);
            // Find deselected indices
            int[] unselectIdx = IntArrayUtil.difference(selection, idx);
            
            // action based on selection
            switch (newSelectIdx.length) {
               // No index was added. If exactly one index was dropped, the property is cleared.
               // Otherwise only the list box rows are re-marked from the raw model selection, and
               // the property is left as it is.
               case 0:
                  if (unselectIdx.length == 1) {
                     // Clear selection, i.e. no data selected
                     pendingIndex = -1;
                     getProperty().set("");
                  } else {
                     // Synchronize the list box selection with the model
                     try {
                        // Stop list box events
                        listBox.blockEvents();
                        // Get selection model selections (raw components)
                        int[] modelIdx = selectionModel.getRawSelection(domainId);
                        // Get all list box values
                        int[] listIdx = IntArrayUtil.toIntArray(listBox
                              .getValues(IntArrayUtil.range(0, 1, listBox.getItemCount() - 1)));
                        // Row i is selected only when its value is in the model's raw selection.
                        // Events are blocked so that these calls do not push selections back into
                        // the model.
                        for (int i = 0; i < listIdx.length; i++) {
                           // If index needs to be selected
                           if (IntArrayUtil.contains(modelIdx, listIdx[i]))
                              listBox.selectIndices(new int[] { i });
                           else
                              listBox.deselectIndices(new int[] { i });
                        }
                     } finally {
                        // Accept events again
                        listBox.unblockEvents();
                     }
                  }
                  break;
               // Exactly one index was added, so it is stored one-based: model index 4 becomes
               // property value 5. pendingIndex keeps the zero-based 4 for a setSelectionModel
               // call made during this update.
               case 1:
                  // Update table property (converts to one-based indexing)
                  // Set pending value (should be read while updating selection)
                  pendingIndex = newSelectIdx[0];
                  getProperty().set(newSelectIdx[0] + 1);
                  break;
               // Two or more indices were added, so the whole model selection is written as a
               // one-based array: {0, 2} becomes {1, 3}.
               default:
                  // The new selection should be set
                  getProperty().set(IntArrayUtil.add(idx, 1));
                  break;
            }
         } catch (FlException e) {
            // Report and log the error, then flag it so that postSelectionChangedHandled can
            // rebuild the list from the property.
            desktop.handleException(e);
            CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR,
                  e.getMessage(), e);
            failed = true;
         } finally {
            // Enable property change listener
            updatingSelection = false;
         }
      }

      public void finalSelectionChangedHandled() {
         // Not needed
      }

      // Only acts after a failure. The flag is cleared before the resync, so a later failure is
      // detected again. updatingSelection is set around the resync so it is not handled as a user
      // change.
      public void postSelectionChangedHandled() {
         if (failed) {
            updatingSelection = true;
            failed = false;
            try {
               // Sync selection status of the widget to the property.
               syncSelectionFromProperty();
            }
            finally {
               updatingSelection = false;
            }
         }
      }

   };
   
   /**
    * Creates the selection list widget.
    * 
    * @param tag the tag of this widget (used to derive the id string)
    * @param domainId the selection domain handled by this widget
    * @param action reference to the select action
    * @param hasClearAction if true a button to clear the selection is added to
    *       the right of the list box
    */
   SelectionListWidget(String tag, int domainId,
         EditObjectFocusAction action, boolean hasClearAction) {
      super(tag);
      this.domainId = domainId;
      this.action = action;
      this.hasClearAction = hasClearAction;
   }
   
   // Sets the desktop reference from the feature group
   public void setDesktop(FeatureGroup group) {
      // Assumes the group's desktop is an MphDesktopWindow; any other type fails with a
      // ClassCastException.
      desktop = (MphDesktopWindow) group.getDesktop();
   }
   
   /**
    * Get the action.
    * 
    * @return action attribute
    */
   public EditObjectFocusAction getAction() {
      return action;
   }
   
   /**
    * Creates the widget.
    * 
    * @return the widget
    */
   @Override
   public CsWidget createWidget() {
      // The widget tree is built only once; later calls return the same panel.
      if (panel == null) {
         // Create panel
         panel = new CsGridPanel(getTag() + "_panel",null);
         panel.removeInsets();
         
         // Create list box
         listBox = new CsListBox(getTag()+"_listbox",
               AbstractCsListBox.Size.LARGE, 
               AbstractCsListBox.Size.MEDIUM,
               AbstractCsListBox.SelectionMode.MULTIPLE);
         listBox.setSortingEnabled(false);
         listBox.setEditable(false);
         listBox.addSelectionListener(new ICsSelectionListener() {
            
            // List box to model. The list values are raw indices. Indices only in the list are
            // selected and indices only in the model are deselected. select gets true as its last
            // argument only when nothing is being deselected as well.
            public void selectionChanged(CsSelectionEvent e) {
               if (selectionModel == null)
                  return;
               
               // Get selection from list box (converting to raw selection)
               int[] listBoxSelection = IntArrayUtil.toIntArray(listBox.getSelectedValues());
               
               // Get current model selection
               int[] modelSelection = selectionModel
                     .getRawSelection(domainId);
               
               // Get newly selected indices (raw components)
               int[] newAdded = IntArrayUtil.difference(listBoxSelection,
                     modelSelection);
               // Get deleted selected indices (raw components)
               int[] newDeleted = IntArrayUtil.difference(modelSelection,
                     listBoxSelection);
               // Select the added indices
               selectionModel.select(domainId, newAdded, true, newDeleted.length == 0);
               // Deselect previously deleted selected
               selectionModel.deselect(domainId, newDeleted, newDeleted.length > 0);

            }
         });
         listBox.addKeyListener(new CsKeyAdapter() {
            public void keyPressed(CsKeyEvent e) {
               // Key codes that remove the selection
               int keyCode = e.getKeyCode();
               // Both codes delete the selected entities of this domain, and the event is
               // consumed. They must match getKeyStrokesToListenTo.
               if (keyCode == 137 || keyCode == 8) {
                  selectionModel.deleteSelected(domainId);
                  e.consume();
               }
            }
            
            // Same codes as keyPressed; a code listed in only one of the two methods has no
            // effect.
            public int[] getKeyStrokesToListenTo() {
               // Key codes that remove the selection
               return new int[] {
                     137,
                     8 };
            }
         });
         
         // Tool bar
         List<CsAction> actions = new ArrayList<CsAction>();
         if (hasClearAction) {
            actions.add(new CsAction("clear","Clear_selection",new CsIcon("clear_selection.png")) {
               // Activates the select action first if it is off, then clears the model. The
               // property follows through selectionListener.
               protected void performAction() {
                  // Activate the select action
                  if (!action.isSelected())
                     action.triggerActionAndUpdateSelect();
                  // Clear the data selection
                  selectionModel.clearSelection(domainId,true);
               }
   
               public UndoType getUndoType() {
                  return UndoType.SELECTION;
               }
            });
         }
         // Without the clear action the toolbar is created empty but still takes column 1.
         toolBar = CsToolBarManager.createToolbar(getTag() + "_toolbar",
               actions.toArray(new CsAction[actions.size()]),
               CsToolBar.Orientation.VERTICAL);
         
         // Grid panel for columnspan
         CsGridPanel activePanel = new CsGridPanel(getTag() + "_activegrid",null);
         activePanel.removeInsets();
         FocusWidget focusWidget = new FocusWidget(getTag() + "_focus");
         focusWidget.setToggle(getAction().getActionType() == ActionType.TOGGLE);
         focusWidget.setText("Activate_selection");
         focusWidget.getButton().setToolTip("Activate_selection");
         focusWidget.setAction(action);
         activePanel.add(focusWidget, 0, 0);
         activePanel.setBottomGap(4);
         
         // Populate grid, active panel spans two columns above the list box
         int row = 1;
         // Row 0 holds the activation panel across both columns. Row 1 holds the list box and the
         // toolbar and takes the extra height.
         panel.addSpanned(activePanel,0,0,2,1);
         panel.setFillRow(1);
         panel.add(listBox,0,row);
         panel.add(toolBar,1,row);
      }
      return panel;
   }
   
   /**
    * Sets the selection model to use for synchronization. The selection of the
    * custom component is transferred to the selection model and visa versa. If
    * the argument is null then the existing model is removed.
    * 
    * @param model The model to use
    */
   public void setSelectionModel(SelectionModel model) {
      // Remove existing model
      if (selectionModel != null) {
         // Detach the old model first, and clear the list box with events blocked. This way the
         // old model neither reports back nor receives the emptied selection.
         selectionModel.removeSelectionListener(selectionListener, domainId);

         try {
            listBox.blockEvents();
            listBox.setSelectedIndices(new int[] {});
         }
         finally {
            listBox.unblockEvents();
         }
      }
      
      selectionModel = model;
      
      if (selectionModel != null) {
         // During an update started here, the property may not yet hold the new value, so
         // pendingIndex is used: a zero-based index, or -1 after a clear.
         if (this.updatingSelection) {
            if (pendingIndex >= 0) {
               // Set pending value to avoid out-of-sync handling
               applySelection(new int[] {pendingIndex});
            } else {
               applySelection(new int[0]);
            }
         } else { 
            // Otherwise the model follows the property: INT value 5 selects index 4, and any other
            // type clears the selection.
            if( getProperty().getType() == PropertyType.INT ) {
               applySelection(new int[] { getProperty().getInt() - 1 });
            } else {
               applySelection(new int[0]);
            }
         }
      }

      // Add new model
      if (selectionModel != null) {
         // The listener is attached only after the initial selection is applied, so that selection
         // is not echoed into the property.
         selectionModel.addSelectionListener( selectionListener, domainId );
      }
   }
   
   /**
    * Set the current widget selection state based on the selection property value.
    */
   protected void syncSelectionFromProperty() {
      // Flag set so that a setSelectionModel call during the rebuild uses pendingIndex rather than
      // the property.
      updatingSelection = true;
      try {
         if (getProperty().getType() == PropertyType.INT) {
            updateListItems( new int[] { getProperty().getInt() - 1 } );
         } else {
            updateListItems( null );
         }
      } finally {
         updatingSelection = false;
      }
   }
   
   protected void onReset() {
      // Do nothing
   }
   
   /**
    * Set new values for list box.
    * 
    * @param data indicates the given list items to apply. If data is null, then
    *        no list items are set.
    */
   private void updateListItems(int[] data) {
      try {
         listBox.blockEvents();

         // Values stay zero-based for matching the model, while the shown items are one-based:
         // data {3} gives value "3" shown as "4". Null empties the list.
         if (data != null) {
            String[] values = FlStringUtil.valueOf(data);
            String[] items = FlStringUtil
                  .valueOf(IntArrayUtil.add(data, 1));
            listBox.setItems(values, items, new String[] {});
         } else {
            listBox.removeAllItems();
         }
      } finally {
         listBox.unblockEvents();
      }
   }
   
   /**
    * Applies a selection change to the current selection model.
    * 
    * @param idx the selected index.
    */
   private void applySelection(int[] idx) {
      if (selectionModel != null) {
         // Null or empty clears the selection with the true flag. Otherwise the selection is
         // cleared with false and then set with true, so true is passed only on the last call.
         if (idx == null || idx.length <= 0) {
            selectionModel.clearSelection(domainId,true);
         } else {
            selectionModel.clearSelection(domainId,false);
            selectionModel.setSelection(domainId, idx, true);
         }
      }
   }

}
