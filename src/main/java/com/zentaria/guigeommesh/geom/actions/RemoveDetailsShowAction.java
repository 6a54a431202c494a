/*
 * Switches a feature with an "automatic" setting between its generated sequence and manual
 * editing. EDIT runs the feature first if it is not built, then turns automatic off. RESET asks
 * for confirmation, turns automatic on, reruns the feature so the sequence is generated again, and
 * then turns automatic off. After a successful run both mark the feature built and refresh its
 * node in the model tree.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.FEATURE_STATUS;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class RemoveDetailsShowAction extends MphContextAction
{
  private final RemoveDetailsShowAction.TYPE type;

  public RemoveDetailsShowAction(RemoveDetailsShowAction.TYPE type)
  {
    super(type.getActionTag(), type.getName(), new CsIcon(type.getIconFile()));
    this.type = type;
  }

  protected void doAction()
  {
    GeomFeature feature = (GeomFeature)getContextObject();
    switch (this.type)
    {
    case REMOVEDETAILS_EDIT:
      // EDIT runs the feature only when it is not built yet; an already built feature just has
      // automatic turned off.
      if (!feature.isBuilt())
        try
        {
          feature.getSequence().run(feature.getTag());
        }
        catch (FlException e)
        {
          // A cancelled run is undone through the undo action and the redo stack is cleared, so
          // the cancelled step cannot be redone; any other failure leaves automatic off and is
          // rethrown.
          if (e.isCancelException())
          {
            getDesktopWindow().getActionManager().getAction(EditAction.Type.UNDO.getTag()).triggerAction();
            getDesktopWindow().getCommandStack().clearRedo();
            return;
          }
          feature.set("automatic", "off");
          getDesktopWindow().getModelTree().updateNode(feature);
          throw e;
        }
      feature.set("automatic", "off");
      feature.setBuildStatus(FEATURE_STATUS.BUILT);
      getDesktopWindow().getModelTree().updateNode(feature);
      break;
    case REMOVEDETAILS_RESET:
      // Nothing changes unless the user answers YES to the overwrite question.
      if (getDesktopWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_operation", "This_action_will_overwrite_the_current_sequence_Are_you_sure_that_you_want_to_proceed").equals(QuestionView.Answer.YES))
      {
        feature.set("automatic", "on");
        try
        {
          feature.getSequence().run(feature.getTag());
        }
        catch (FlException e)
        {
          // Automatic is turned off before the cancel check so the tree node is updated with it
          // off on both failure paths.
          feature.set("automatic", "off");
          getDesktopWindow().getModelTree().updateNode(feature);
          if (e.isCancelException())
          {
            getDesktopWindow().getActionManager().getAction(EditAction.Type.UNDO.getTag()).triggerAction();
            getDesktopWindow().getCommandStack().clearRedo();
            return;
          }
          throw e;
        }
        feature.set("automatic", "off");
        feature.setBuildStatus(FEATURE_STATUS.BUILT);
        getDesktopWindow().getModelTree().updateNode(feature);
      }
    }
  }

  public UndoType getContextUndoType()
  {
    return UndoType.UNDOABLE;
  }

  public boolean isAutoRepeat()
  {
    return false;
  }

  public static enum TYPE
  {
    /**
     * Each constant holds a label key and an icon stem: REMOVEDETAILS_EDIT gives the icon
     * "geom_removedetails_edit.png" and the action tag "removedetails_edit".
     */
    REMOVEDETAILS_EDIT("Edit_generated_sequence", "removedetails_edit"), REMOVEDETAILS_RESET("Reset_to_the_generated_sequence", "removedetails_reset");

    private String icon;
    private String name;

    private TYPE(String name, String icon)
    {
      this.name = name;
      this.icon = icon;
    }

    public String getName()
    {
      return this.name;
    }

    public String getIconFile()
    {
      return "geom_" + this.icon + ".png";
    }

    public String getActionTag()
    {
      return name().toLowerCase(Locale.ENGLISH);
    }
  }
}
