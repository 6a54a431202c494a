/*
 * Abstract base for context actions that act on a whole geometry sequence through applyToSequence.
 * When initialized, each action registers itself with the window's geometry/mesh menu updater, and
 * no registration happens if that updater is null. The constructor passes no keyboard
 * accelerators.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public abstract class GeomSequenceAction2
  extends MphContextAction
{
  public GeomSequenceAction2(String actionID, CsAction.ActionType menuLocation, String text, CsIcon icon, String tooltip)
  {
    super(actionID, menuLocation, text, icon, tooltip, new CsAction.KeyboardAccelerator[0]);
  }

  @Override
  protected void initialize(DesktopWindow desktopWindow)
  {
    super.initialize(desktopWindow);
    // The window is assumed to be an MphDesktopWindow and the updater a GeomMeshMenuUpdater.
    MphDesktopWindow mphwin = (MphDesktopWindow)desktopWindow;
    GeomMeshMenuUpdater updater = (GeomMeshMenuUpdater)mphwin.getGeomMeshActionUpdater();
    if (updater != null) {
      updater.addSequenceAction(this);
    }
  }

  public abstract void applyToSequence(GeomSequence sequence);
}
