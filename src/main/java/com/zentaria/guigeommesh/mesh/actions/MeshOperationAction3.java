/*
 * Provides a large, non-toggleable toolbar action for one mesh operation, which enables itself
 * only for some combinations of geometry space dimension and selection dimension. The constructor
 * fills a boolean table from the operation, and every other entry stays false. The listener that
 * initialize registers reads that table whenever the geometry selection dimension changes. Until
 * that first event arrives, the enabled state is whatever the superclass set.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphToolbarAction;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class MeshOperationAction3 extends MphToolbarAction
{
  private final MeshOperationID.ID operationId;
  /**
   * Holds -1 until the listener stores the space dimension of the current geometry sequence. Only
   * that listener writes or reads it.
   */
  private int selectedSDim = -1;
  // Indexed by [space dimension - 1][selection dimension]
  private final boolean[][] enabledByDim = { new boolean[2], 
    new boolean[3], new boolean[4] };

  public static String actionName(MeshOperationID.ID operationID) {
    // Lower-casing uses Locale.ENGLISH, so the action name does not change with the user's default
    // locale, for example a Turkish dotted-i rule.
    return "toolbar_" + operationID.getTag().toLowerCase(Locale.ENGLISH);
  }

  public MeshOperationAction3(MeshOperationID.ID operationId) {
    super(actionName(operationId), new CsIcon(operationId.getIconName()), operationId.getLabel(), new CsAction.KeyboardAccelerator[0]);
    this.operationId = operationId;

    // Any operation not listed here keeps every table entry false, so the listener disables it for
    // every dimension pair.
    switch (this.operationId) {
    case DISTRIBUTION:
      this.enabledByDim[0][1] = true;
      this.enabledByDim[1][1] = true;
      this.enabledByDim[2][1] = true;
      break;
    case FREE_TRI:
    case FREE_QUAD:
    case MAPPED:
      this.enabledByDim[1][2] = true;
      this.enabledByDim[2][2] = true;
      break;
    case SWEPT:
      this.enabledByDim[2][2] = true;
      this.enabledByDim[2][3] = true;
      break;
    case FREE_TET:
      this.enabledByDim[2][3] = true;
    }
  }

  public void initialize(DesktopWindow window)
  {
    // On .NET no listener is added, so the enabled state never follows the selection.
    if (SystemUtil.isDotNet()) {
      return;
    }

    ((MphDesktopWindow)window).getGuiEventManager().addListener(new IGuiEventListener()
    {
      public void handleGuiEvent(GuiEvent e) {
        if (e.getType() == GuiEvent.Type.GEOMSELECTIONDIMENSIONCHANGED) {
          IGeomSequence geomSequence = ((MphDesktopWindow)window).getGuiModelInfo(((MphDesktopWindow)window).getMainAxisTargetAxis()).getGeomSequence();
          // Without a geometry sequence the previous enabled state and selectedSDim are kept.
          if (geomSequence == null) {
            return;
          }
          MeshOperationAction3.this.selectedSDim = geomSequence.getSDim();
          // For example, SWEPT in a 3D geometry with a selection dimension of 2 reads
          // enabledByDim[2][2], which is true, so the action is enabled.
          MeshOperationAction3.this.setEnabled(MeshOperationAction3.this.enabledByDim[(MeshOperationAction3.this.selectedSDim - 1)][e.getSelectionDimension().getDimension()]);
        }
      }
    });
  }

  public boolean isToggleable()
  {
    return false;
  }

  public CsAction.ActionSize getPreferredSize()
  {
    return CsAction.ActionSize.LARGE;
  }
}
