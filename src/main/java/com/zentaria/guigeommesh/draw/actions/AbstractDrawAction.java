/*
 * Drives draw tools that take the current vertex and edge selection as input. When the action is
 * selected, performAction turns on constraint/dimension handling for 2D sequences. startDrawing
 * then switches the selection mode, installs the mouse behavior built by getMouseBehaviorData, and
 * registers for draw-selection and undo/redo events; deselecting calls cleanup instead.
 * buildMouseParameters turns the selected entities into paired object/entity arrays for the mouse
 * behavior. An undo or redo sets undoRedoPending and cleans up, and mouseBehaviorAborted uses that
 * flag to finish the drawing rather than treat it as a plain abort.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.guigraphics.selection.DrawDomainSelectionEvent;
import com.zentaria.guigraphics.selection.DrawObjectSelectionEvent;
import com.zentaria.guigraphics.selection.DrawSelectionListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.DrawState;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.IUndoRedoStackListener;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.events.CsModelContextEvent;

import java.util.List;

/**
 * Base class for draw actions that take selected vertices and edges as input.
 */
public abstract class AbstractDrawAction extends GroupMemberAction implements DrawSelectionListener {

  /**
   * Keys under which buildMouseParameters stores its arrays: level 0 goes to the vertex keys and
   * level 1 to the edge keys, each as an object-index array paired with an entity array.
   */
  private static final String EDGE_ENTITIES_KEY = "edgEnts";
  private static final String VERTEX_ENTITIES_KEY = "vtxEnts";
  private static final String EDGE_OBJECTS_KEY = "edgObjs";
  private static final String VERTEX_OBJECTS_KEY = "vtxObjs";

  /**
   * Only preUndoRedo does anything: it flags the pending undo or redo before cleanup, so
   * mouseBehaviorAborted can tell this interruption from a user abort.
   */
  private class UndoRedoListener implements IUndoRedoStackListener {
    @Override
    public void preUndoRedo() {
      undoRedoPending = true;
      cleanup();
    }

    @Override
    public void undoRedoStackChanged() {
    }

    @Override
    public void microTransactionAdded() {
    }

    @Override
    public void postUndoRedo() {
    }
  }

  /**
   * Set by the undo/redo listener and cleared in mouseBehaviorAborted once the interrupted drawing
   * is finished.
   */
  private boolean undoRedoPending = false;
  private final UndoRedoListener undoRedoListener;


  public AbstractDrawAction(String tag, String iconBaseName, CsIcon icon, String opName,
      MouseBehaviorType mbType, boolean autoDeselect) {
    super(tag, iconBaseName, icon, opName, mbType, autoDeselect);
    undoRedoListener = new UndoRedoListener();
  }

  /**
   * Runs the geometry sequence if needed while the action is selected.
   */
  protected void runSequenceAction() {
    // Does nothing unless the action is selected and the window has a geometry sequence. The draw
    // state is saved before the sequence runs and released in finally, on success and on failure
    // alike; an FlException also aborts the action before it is rethrown.
    if (isSelected()) {
      MphDesktopWindow window = getDesktopWindow();
      SelectionUtil selUtil = window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionUtil();
      selUtil.reset();
      GeomSequence seq = getGeomSequence(window);
      if (seq == null) {
        return;
      }

      DrawState.Snapshot memento = saveDrawState();
      try {
        seq.runCurrentOrPreFinIfNeeded();
      } catch (FlException e) {
        abortAction();
        throw e;
      } finally {
        releaseDrawState(memento);
      }
    }
  }

  /**
   * Enters draw mode when selected, otherwise cleans up.
   */
  @Override
  protected final void performAction() {
    // A missing sequence aborts the action. Otherwise the sequence is announced to the GUI update
    // manager and the window is prepared before startDrawing installs the mouse behavior; when
    // deselected, cleanup undoes what startDrawing set up.
    if (isSelected()) {
      MphDesktopWindow window = getDesktopWindow();
      GeomSequence seq = getGeomSequence(window);
      if (seq == null) {
        abortAction();
        return;
      }

      DrawState.Snapshot memento = (DrawState.Snapshot) drawStates.peek();

      enableConstrDimIfNeeded(seq, memento, getDesktopWindow());

      window.getGuiUpdateManager().sequenceChanged(seq);
      prepareDrawing(window);

      startDrawing();
    } else {
      cleanup();
    }
  }

  /**
   * Acts only on a 2D sequence without a constraint handler: it turns on constraint/dimension use
   * and, when a snapshot is given, records the current GUI update state in it. Other sequences are
   * left unchanged, and a null snapshot is allowed.
   */
  public static void enableConstrDimIfNeeded(GeomSequence seq, DrawState.Snapshot memento, MphDesktopWindow window) {
    if (seq.getSDim() == 2 && !seq.hasCGHandler()) {
      seq.useConstrDim(true);
      if (memento != null) {
        memento.setUpdateState(window.getGuiUpdateManager().getUpdateState());
      }
    }
  }

  /**
   * Installs the mouse behavior.
   */
  protected void startDrawing() {
    MphDesktopWindow window = getDesktopWindow();
    SelectionManager selMng = window.getSelectionManager(window.getMainAxisTargetAxis());
    SelectionUtil selUtil = selMng.getSelectionUtil();

    // A null mode from the subclass keeps the current selection mode. The mode must be set before
    // getMouseBehaviorData, because buildMouseParameters only fills arrays in DRAW or
    // DRAW_EXTENDED mode.
    SelectionMode selectionMode = getDrawSelectionMode();

    if (selectionMode != null) {
      selUtil.setSelectionMode(selectionMode);
    }

    getMouseHandler().installMouseBehavior(getMouseBehaviorData());

    // make sure we get notified of selection changes.
    window.getSelectionManager(window.getMainAxisTargetAxis()).addDrawSelectionListener(this);
    // The undo/redo listener added here is removed again in mouseBehaviorAborted.
    getDesktopWindow().getCommandStack().addUndoRedoListener(undoRedoListener);
  }

  /**
   * Builds mouse arguments for given selections.
   * This way we can allow to use selection as input for the draw tool.
   */
  protected static MouseBehaviorParameterData buildMouseParameters(SelectionManager selMng) {
    MouseBehaviorParameterData data = new MouseBehaviorParameterData();
    SelectionMode mode = selMng.getSelectionUtil().getSelectionMode();
    // Any other selection mode returns the data with no arrays set.
    if (mode == SelectionMode.DRAW || mode == SelectionMode.DRAW_EXTENDED) {
      // For level 0 (vertices) and level 1 (edges), a first pass counts the selected entities over
      // all selection models to size the arrays, and a second pass in the same order fills them.
      // Example: a model with object index 0 that selects vertices 3 and 5, plus a model with
      // object index 1 that selects vertex 2, give objects [0, 0, 1] and entities [3, 5, 2]. With
      // nothing selected, both arrays have length zero.
      for (int il = 0; il < 2; il++) {
        int n = 0;
        SelectionModel[] selms = selMng.getSelectionModels();
        for (SelectionModel selm : selms) {
          for (int ent : selm.getEntities(il)) {
            if (selm.isSelected(il, ent)) {
              n++;
            }
          }
        }

        // Make array storing object index, entity index.
        double[] objs = new double[n];
        double[] ents = new double[n];
        int ic = -1;
        for (SelectionModel selm : selms) {
          for (int ent : selm.getEntities(il)) {
            if (selm.isSelected(il, ent)) {
              ic++;
              objs[ic] = selm.getObjectIndex();
              ents[ic] = ent;
            }
          }
        }
        String keyForObjs = il == 0 ? VERTEX_OBJECTS_KEY : EDGE_OBJECTS_KEY;
        String keyForEnts = il == 0 ? VERTEX_ENTITIES_KEY : EDGE_ENTITIES_KEY;
        data.setDoubleArray(keyForObjs, objs);
        data.setDoubleArray(keyForEnts, ents);
      }
    }
    return data;
  }

  /**
   * Overrides super.
   * Performs normal cleanup, then removes the mouse behavior and the selection listener.
   */
  @Override
  public void cleanup() {
    super.cleanup();

    IMouseActionGuiHandler mah = getMouseHandler();
    // The behavior is removed only while still installed, so repeated cleanup calls do not remove
    // it twice.
    if (!mah.isMouseBehaviorRemoved()) {
      mah.removeMouseBehavior();
    }
    MphDesktopWindow window = getDesktopWindow();
    window.getSelectionManager(window.getMainAxisTargetAxis()).removeDrawSelectionListener(this);
  }

  /**
   * Overrides parent class.
   */
  @Override
  public void mouseBehaviorAborted() {
    // After an undo or redo, the drawing is finished rather than simply aborted, and the parent
    // abort handling runs only when the action is not repeating; the flag is then reset. The
    // undo/redo listener is removed in both branches.
    if (undoRedoPending) {
      // an undo or redo interrupted the drawing
      finishDrawing();
      if (!isRepeating()) {
        super.mouseBehaviorAborted();
      }
      undoRedoPending = false;
    } else {
      super.mouseBehaviorAborted();
    }
    getDesktopWindow().getCommandStack().removeUndoRedoListener(undoRedoListener);
  }

  @Override
  public void mouseBehaviorCompleted() {

    // The drawing is committed before finishDrawing ends it.
    commitDrawing();
    finishDrawing();
  }

  protected abstract SelectionMode getDrawSelectionMode();

  /**
   * Applies selection manager filters.
   */
  protected void applySelectionFilters(SelectionManager selMng) {
    // Filtering is switched on even when no level has a filter. For levels 0 and 1, a non-null
    // filter from getSelectionFilter picks the matching filter entries, which are then set on that
    // level; a null filter leaves the level untouched.
    selMng.setFilterEnabled(true);
    for (int level = 0; level < 2; level++) {
      ISelectionFilter f = getSelectionFilter(level);
      if (f != null) {
        List<SelectionManager.FilterEntry> filters = selMng.findFilterEntries(level, f);
        selMng.setFilterEntries(filters.toArray(new SelectionManager.FilterEntry[filters.size()]), level, true);
      }
    }
  }

  /**
   * Returns selection filter for given level.
   * If null we don't want to filter selection.
   * @param selLevel
   */
  protected ISelectionFilter getSelectionFilter(final int selLevel) {
    return null;
  }

  @Override
  public void postSelectionChangedHandled() {
  }

  @Override
  public void drawObjectSelectionChanged(DrawObjectSelectionEvent evt) {
    // Deselect the action when the normal selection mode is back
    MphDesktopWindow window = getDesktopWindow();
    SelectionManager selMng = window.getSelectionManager(window.getMainAxisTargetAxis());
    // setSelected(false) comes first, so the action is already in its deselected state when
    // doAction runs.
    if (selMng.getSelectionUtil().getSelectionMode() == SelectionMode.NORMAL) {
      setSelected(false);
      doAction();
    }
  }

  @Override
  public void drawDomainSelectionChanged(DrawDomainSelectionEvent evt) {
    // Deselect the action when the normal selection mode is back
    MphDesktopWindow window = getDesktopWindow();
    SelectionManager selMng = window.getSelectionManager(window.getMainAxisTargetAxis());
    if (selMng.getSelectionUtil().getSelectionMode() == SelectionMode.NORMAL) {
      setSelected(false);
      doAction();
    }
  }

  @Override
  public void modelContextChanged(CsModelContextEvent e) {
    List contextModels = e.getContextObjects();
    // An empty context list is ignored. Otherwise only the first context object counts, and
    // anything other than a geometry sequence or feature ends drawing through cleanup.
    if (contextModels.isEmpty()) {
      return;
    }
    Object o = contextModels.get(0);
    if (!(o instanceof GeomSequence) && !(o instanceof GeomFeature)) {
      cleanup();
    }
  }

  protected abstract MouseBehaviorData getMouseBehaviorData();

  /**
   * Returns the selection level used by this action.
   */
  protected abstract SelectionLevel getSelectionLevel();

}
