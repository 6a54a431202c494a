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

/**
 * Switches a feature between its automatically generated sequence and manual editing. Both paths
 * leave "automatic" off once they finish, fail or are cancelled.
 */
public class RemoveDetailsShowAction extends MphContextAction
{
  private final RemoveDetailsShowAction.TYPE type;

  public RemoveDetailsShowAction(RemoveDetailsShowAction.TYPE paramTYPE)
  {
    super(paramTYPE.getActionTag(), paramTYPE.getName(), new CsIcon(paramTYPE.getIconFile()));
    this.type = paramTYPE;
  }

  protected void doAction()
  {
    GeomFeature localGeomFeature = (GeomFeature)getContextObject();
    switch (this.type)
    {
    case REMOVEDETAILS_EDIT:
      // A feature that is already built is not run again before it is handed to manual editing.
      if (!localGeomFeature.isBuilt())
        try
        {
          localGeomFeature.getSequence().run(localGeomFeature.getTag());
        }
        catch (FlException localFlException2)
        {
          // A cancelled run is undone, and redo is cleared so the cancelled step cannot be
          // reapplied.
          if (localFlException2.isCancelException())
          {
            getDesktopWindow().getActionManager().getAction(EditAction.Type.UNDO.getTag()).triggerAction();
            getDesktopWindow().getCommandStack().clearRedo();
            return;
          }
          // On a real failure, editing is still switched on and the tree refreshed before the
          // error propagates.
          localGeomFeature.set("automatic", "off");
          getDesktopWindow().getModelTree().updateNode(localGeomFeature);
          throw localFlException2;
        }
      localGeomFeature.set("automatic", "off");
      localGeomFeature.setBuildStatus(FEATURE_STATUS.BUILT);
      getDesktopWindow().getModelTree().updateNode(localGeomFeature);
      break;
    case REMOVEDETAILS_RESET:
      // Anything other than YES leaves the feature untouched.
      if (getDesktopWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_operation", "This_action_will_overwrite_the_current_sequence_Are_you_sure_that_you_want_to_proceed").equals(QuestionView.Answer.YES))
      {
        // "automatic" is on only for this run. Every exit below turns it off again.
        localGeomFeature.set("automatic", "on");
        try
        {
          localGeomFeature.getSequence().run(localGeomFeature.getTag());
        }
        catch (FlException localFlException1)
        {
          // Unlike EDIT, "automatic" is reset before the cancel check, so the undo runs with it
          // already off.
          localGeomFeature.set("automatic", "off");
          getDesktopWindow().getModelTree().updateNode(localGeomFeature);
          if (localFlException1.isCancelException())
          {
            getDesktopWindow().getActionManager().getAction(EditAction.Type.UNDO.getTag()).triggerAction();
            getDesktopWindow().getCommandStack().clearRedo();
            return;
          }
          throw localFlException1;
        }
        localGeomFeature.set("automatic", "off");
        localGeomFeature.setBuildStatus(FEATURE_STATUS.BUILT);
        getDesktopWindow().getModelTree().updateNode(localGeomFeature);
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
    REMOVEDETAILS_EDIT("Edit_generated_sequence", "removedetails_edit"), REMOVEDETAILS_RESET("Reset_to_the_generated_sequence", "removedetails_reset");

    private String icon;
    private String name;

    private TYPE(String paramString2, String paramString3)
    {
      this.name = paramString2;
      this.icon = paramString3;
    }

    public String getName()
    {
      return this.name;
    }

    public String getIconFile()
    {
      // For example, REMOVEDETAILS_EDIT gives "geom_removedetails_edit.png".
      return "geom_" + this.icon + ".png";
    }

    public String getActionTag()
    {
      // A fixed English locale keeps the tag stable under locales with special case rules. For
      // example, REMOVEDETAILS_RESET gives "removedetails_reset".
      return name().toLowerCase(Locale.ENGLISH);
    }
  }
}
