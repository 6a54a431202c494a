/*
 * Adds a new cumulative selection to the selection list that is the current context object, then
 * makes it the focused context.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeature;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeatureList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class CumulativeSelectionAction extends MphContextAction
{
  public static final String TAG = "add_cumulative_selection";

  public CumulativeSelectionAction()
  {
    super("add_cumulative_selection", "Cumulative_selection", new CsIcon("cumulative_selection.png"));
  }

  public boolean isAutoRepeat()
  {
    return false;
  }

  protected void doAction()
  {
    GeomObjectSelectionFeatureList selections = (GeomObjectSelectionFeatureList)getContextObject();
    String prefix = "csel";
    // Takes the first free tag in the order csel1, csel2, and so on: with csel1 and csel2 present,
    // i stops at 3 and the tag is csel3.
    int i = 1;
    while (selections.index(prefix + i) != -1)
      i++;
    GeomObjectSelectionFeature selection = selections.create(prefix + i, "CumulativeSelection");
    getDesktopWindow().getModelContext().setContextAndSetFocus(selection);
  }

  protected UndoType getContextUndoType()
  {
    return UndoType.UNDOABLE;
  }
}
