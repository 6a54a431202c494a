/*
 * Action that copies the selected state of the snap-to-grid and snap-to-geometry toggle actions
 * onto the snap parameters of the main canvas. The toggles are looked up by tags built from the
 * space dimension of the geometry sequence on the main axis target, and that dimension falls back
 * to 2 when there is no sequence. No undo step is recorded.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guigeommesh.draw.actions.GeomSequenceAction2;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.renderer.server.canvas.CanvasSnapParameters;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Applies the snap-to-grid and snap-to-geometry toggles of the current geometry's dimension to the
 * canvas snap parameters.
 */
public class SnapSettingsAction extends GeomSequenceAction2
{
  public static final String TAG = "snap_settings";

  public SnapSettingsAction()
  {
    super(TAG, CsAction.ActionType.NORMAL, "Snap_settings", new CsIcon("snap_settings.png"), null);
  }

  protected void doAction()
  {
    MphDesktopWindow window = (MphDesktopWindow) getDesktopWindow();
    IGeomSequence seq = window.getGuiModelInfo(window.getMainAxisTargetAxis()).getGeomSequence();
    // Without a geometry sequence the 2D toggles are read. For example, a missing sequence gives
    // sdim 2, so the grid toggle is found through SnapGridAction.getTag(2).
    int sdim = seq != null ? seq.getSDim() : 2;
    CsActionManager am = window.getActionManager();
    // The canvas is reached by casting the view registered as canvasview to MainAxisView.
    CanvasSnapParameters snap = ((MainAxisView)window.getViewManager().getView("canvasview")).getCanvas3d().getCanvasSnapParameters();
    // Both setters run between lock and release on the snap parameters object.
    snap.lock();
    snap.setSnapGrid(am.getAction(new CsActionInfo(SnapGridAction.getTag(sdim))).isSelected());
    snap.setSnapGeometry(am.getAction(new CsActionInfo(SnapGeometryAction.getTag(sdim))).isSelected());
    snap.release();
  }

  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }

  public CsAction.ActionSize getPreferredSize()
  {
    return CsAction.ActionSize.SMALL;
  }
}
