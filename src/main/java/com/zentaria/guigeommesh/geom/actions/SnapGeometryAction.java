/*
 * Toggle action that turns snapping to geometry on or off in the canvas view; it starts selected.
 * Each trigger copies the toggle state into the canvas snap parameters between lock and release,
 * and registers nothing for undo.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.draw.actions.GeomSequenceAction2;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.renderer.server.canvas.CanvasSnapParameters;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class SnapGeometryAction extends GeomSequenceAction2
{
  public static final String LABEL = "Snap_to_geometry";
  public static final String ICON_FILE = "snap_geometry.png";

  public static String getTag(int dim)
  {
    // A dim of 1 gives the 1D tag; every other value gives the 2D tag.
    return dim == 1 ? "snap_geometry_1d" : "snap_geometry_2d";
  }

  public SnapGeometryAction(int dim)
  {
    super(getTag(dim), CsAction.ActionType.TOGGLE, "Snap_to_geometry", new CsIcon("snap_geometry.png"), null);
  }

  @Override
  protected void initialize(DesktopWindow window)
  {
    super.initialize(window);
    setSelected(true);
  }

  protected void doAction()
  {
    CanvasSnapParameters snapParams = ((MainAxisView)getDesktopWindow().getViewManager().getView("canvasview")).getCanvas3d().getCanvasSnapParameters();
    // The snap setting is changed between lock and release of the shared snap parameters.
    snapParams.lock();
    snapParams.setSnapGeometry(isSelected());
    snapParams.release();
  }

  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }

  public CsAction.ActionSize getPreferredSize()
  {
    return CsAction.ActionSize.SMALL;
  }

  @Override
  public String getEnhancedTooltipKey()
  {
    // Strips a trailing suffix such as "_1d" or "_2d", so both dimension variants share one
    // tooltip key.
    return super.getEnhancedTooltipKey().replaceAll("_\\d{1}d$", "");
  }

  public String getRibbonHelpKey()
  {
    return "ribbon_" + getTag();
  }
}
