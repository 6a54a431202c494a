package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.modlib.PartLibraryView;
import com.zentaria.guimph.modlib.PartLibraryViewHelper;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordCallback;
import com.zentaria.guimph.views.LoadPartView;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.history.MethodCall;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelUtil;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileLocation;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adds, relinks or replaces a geometry part from a file chosen in the part library. The file is
 * loaded as a temporary model held in model. That model is removed once the part has been linked
 * or the load is abandoned.
 */
public class AddPartAction extends MphContextAction
  implements LoadPartView.PartSelectionListener
{
  /**
   * Set by doAction and read later by addSelectedParts, which may run from the selection dialog.
   */
  String relativePath = null;
  Model model = null;

  public AddPartAction()
  {
    super("use_part_model", "Add_to_geometry", new CsIcon("use_geometry_model.png"));
  }

  public boolean isAutoRepeat()
  {
    return true;
  }

  protected UndoType getContextUndoType()
  {
    return UndoType.UNDOABLE;
  }

  protected void doAction()
  {
    final PartLibraryViewHelper localPartLibraryViewHelper = getLibraryHelper2();
    String str = localPartLibraryViewHelper.getFilename();
    if (str == null)
      throw new FlException("No_filename_given");
    if (!FileManagerUtil.fileExists(str, FileLocation.LOCAL))
    {
      FlException localFlException = new FlException("File_not_found");
      localFlException.addParameterPair("Filename", str);
      throw localFlException;
    }
    String strPartsRoot = SystemUtil.getPartsRoot();
    // Files under the parts root are stored relative to it, and the +1 skips the separator. With
    // root "/p" and file "/p/a/b.mph", the stored path is "a/b.mph". Other files keep their full
    // path.
    if (str.startsWith(strPartsRoot))
    {
      this.relativePath = str.substring(strPartsRoot.length() + 1);
    }
    else
    {
      this.relativePath = str;
    }
    PasswordCallback localPasswordCallback = new PasswordCallback()
    {
      public void apply()
        throws FlException
      {
        AddPartAction.this.loadPartModel(passwords, localPartLibraryViewHelper);
      }
    };
    FileUtil.checkPasswordAndApply(str, getDesktopWindow(), localPasswordCallback);
  }

  private PartLibraryViewHelper getLibraryHelper2()
  {
    MphDesktopWindow localMphDesktopWindow = getDesktopWindow();
    // Returns null without a desktop window, but callers in this class use the result directly.
    if (localMphDesktopWindow == null)
      return null;
    PartLibraryView localPartLibraryView = (PartLibraryView)(Object)localMphDesktopWindow.getViewManager().getView("part_library");
    return (PartLibraryViewHelper)(Object)localPartLibraryView.getLibraryHelper();
  }

  private void loadPartModel(String[] paramArrayOfString, PartLibraryViewHelper paramPartLibraryViewHelper)
  {
    // the loaded model is removed at the end unless the part selection dialog takes over
    boolean bool = true;
    try
    {
      // A fresh unique tag keeps the temporary model from colliding with any loaded model.
      String str = ModelInternalUtil.uniquetag("linksubseq");
      if (!FileUtil.loadModelGeomSeq(getDesktopWindow(), str, this.relativePath, false, false, false, paramPartLibraryViewHelper.getMode() == PartLibraryViewHelper.Type.RELINK ? "Replacing_part" : "Adding_part", paramArrayOfString))
        return;
      this.model = ModelInternalUtil.model(str);
      boolean bool1 = LoadPartAction.checkPartVariant(this.model);
      List localObject = new ArrayList();
      List localGeomSequence = new ArrayList();
      int[] arrayOfInt = paramPartLibraryViewHelper.getSpaceDimensions();
      boolean bool3;
      int j;
      // Files with part variants offer every unloaded part-variant subsequence. Other files offer
      // only their main subsequence.
      if (bool1)
      {
        bool3 = false;
        Iterator localIterator = this.model.geom().iterator();
        while (localIterator.hasNext())
        {
          GeomSequence localGeomSequence2 = (GeomSequence)localIterator.next();
          if ((localGeomSequence2.isSubsequence()) && (!localGeomSequence2.loaded()) && ((!bool1) || (localGeomSequence2.partVariant())))
          {
            // Set before the dimension filter, so "only loaded parts" is reported separately from
            // "wrong space dimension".
            bool3 = true;
            j = localGeomSequence2.getSDim();
            if (!ArrayUtil.contains(arrayOfInt, j))
              continue;
            ((List)localObject).add(localGeomSequence2.tag());
            ((List)localGeomSequence).add("#" + localGeomSequence2.label());
          }
        }
        if (!bool3)
          throw new FlException("The_file_only_contains_parts_loaded_from_other_files_Load_from_the_other_file_instead");
        if (((List)localObject).isEmpty())
          throw new FlException("The_file_contains_no_part_with_the_right_space_dimension");
      }
      else
      {
        GeomSubsequence localGeomSubsequence = this.model.geom().getMainSubsequence();
        if (localGeomSubsequence == null)
          throw new FlException("The_file_contains_no_part");
        if (localGeomSubsequence.loaded())
          throw new FlException("The_files_first_part_is_loaded_from_another_file");
        j = localGeomSubsequence.getSDim();
        if (!ArrayUtil.contains(arrayOfInt, j))
          throw new FlException("The_files_first_part_has_the_wrong_space_dimension");
        ((List)localObject).add(localGeomSubsequence.tag());
        ((List)localGeomSequence).add("#" + localGeomSubsequence.label());
      }
      String[] arrayOfString = (String[])localObject.toArray(new String[localObject.size()]);
      // Several candidates open an asynchronous dialog that calls addSelectedParts back. The
      // temporary model must survive until then, so cleanup is skipped.
      if (arrayOfString.length > 1)
      {
        ViewManager localViewManager = getDesktopWindow().getViewManager();
        localViewManager.showDialogAsync(LoadPartView.getView(localViewManager, bool1, arrayOfString, (String[])localGeomSequence.toArray(new String[localGeomSequence.size()]), this));
        bool = false;
      }
      else
      {
        addSelectedParts(arrayOfString);
      }
    }
    finally
    {
      // Also runs when an exception is thrown, so a failed load never leaves the temporary model
      // behind.
      if (bool)
        removeLoadedModel();
    }
  }

  public void addSelectedParts(String[] paramArrayOfString)
  {
    try
    {
    // Only the first tag is used, even if several are passed.
    GeomSubsequence localGeomSubsequence = (GeomSubsequence)this.model.geom(paramArrayOfString[0]);
    PartLibraryViewHelper localPartLibraryViewHelper = getLibraryHelper2();
    PartLibraryViewHelper.Type localType = localPartLibraryViewHelper.getMode();
    GeomSequence localObject1 = null;
    // LINK_PART needs no target sequence, so localObject1 stays null in that mode.
    if (localType != PartLibraryViewHelper.Type.LINK_PART)
    {
      localObject1 = localPartLibraryViewHelper.getTargetSequence(localGeomSubsequence.getSDim());
      if (localObject1 == null)
        throw new FlException("Internal_geometry_error");
    }
    GeomList localGeomList = getCurrentModel().geom();
    GeomSubsequence localObject2 = null;
    if (localType == PartLibraryViewHelper.Type.RELINK)
    {
      // Only changed values are written.
      if (!localObject1.filename().equals(this.relativePath))
        localObject1.filename(this.relativePath);
      if (!localObject1.tagInFile().equals(localGeomSubsequence.tag()))
        localObject1.tagInFile(localGeomSubsequence.tag());
      reloadSubsequence((GeomSubsequence)localObject1);
    }
    else
    {
      MphDesktopWindow localPrimaryDesktop = getDesktopWindow().getPrimaryDesktop();
      String localObject3 = null;
      // The current view is remembered so it can be restored after linking changes the display.
      IGeomSequence localObject5 = localPrimaryDesktop.getGuiModelInfo(localPrimaryDesktop.getMainAxisTargetAxis()).getGeomSequence();
      if (localObject5 != null)
      {
        View localObject6 = localPrimaryDesktop.getModel().view().getCurrentView(localObject5);
        if (localObject6 != null)
          localObject3 = localObject6.tag();
      }
      localObject2 = localGeomList.findLinkedSubsequence(this.relativePath, localGeomSubsequence.tag());
      long l;
      String str1;
      // An existing direct link to the same file and tag is reused. Otherwise a new subsequence
      // "partN" is linked.
      if ((localObject2 == null) || (localObject2.isIndirectlyLinked()))
      {
        str1 = localGeomList.uniquetag("part");
        History localHistory = localGeomList.getModel().hist();
        // History is paused during the link, and a single logLink entry is recorded instead.
        localHistory.disable();
        try
        {
          localGeomList.linkFromLoadedModel(this.model, new String[] { str1 }, this.relativePath, new String[] { localGeomSubsequence.tag() });
        }
        finally
        {
          localHistory.enable();
        }
        localGeomList.logLink(new String[] { str1 }, this.relativePath, new String[] { localGeomSubsequence.tag() });
        localObject2 = (GeomSubsequence)localGeomList.get(str1);
      }
      else
      {
        // The existing link is reloaded only when the file's modify time differs from the one
        // stored with it.
        l = GeomSequenceUtil.getModifyTime(this.model);
        if (l != localObject2.getModifyTimeInFile())
          reloadSubsequence(localObject2);
      }
      if ((!localType.equals(PartLibraryViewHelper.Type.LINK_PART)) && (localObject3 != null))
        localPrimaryDesktop.getMainGuiAxisView().goToView(localObject3, false);
      switch (localType)
      {
      case PART_INSTANCE:
        localPrimaryDesktop.getModelContext().setContext(localObject1);
        try
        {
          // The triggered action makes the new part instance the context, and the next line points
          // it at the linked part. On failure, the temporary model is removed and the perspective
          // restored before rethrowing.
          localPrimaryDesktop.getActionManager().getAction("geom_PartInstance").triggerAction();
        }
        catch (FlException localFlException)
        {
          removeLoadedModel();
          getDesktopWindow().getPerspectiveManager().restorePerspective(getDesktopWindow());
          throw localFlException;
        }
        ((GeomFeature)localPrimaryDesktop.getModelContext().getContext()).set("part", localObject2.tag());
        break;
      case REPLACE:
        // The old part tag is kept so it can be removed after the swap. It is removed only if it
        // is not "local" and no sequence still references it.
        String str2 = localPartLibraryViewHelper.getFeature().getString("part");
        localPartLibraryViewHelper.getFeature().set("part", localObject2.tag());
        // remove the previously used part unless it is local or still referenced
        if (!str2.equals("local"))
        {
          boolean bool = false;
          Iterator localLinkedIterator = localGeomList.iterator();
          while (localLinkedIterator.hasNext())
          {
            GeomSequence localGeomSequence = (GeomSequence)localLinkedIterator.next();
            if (localGeomSequence.getSubsequenceReferences().contains(str2))
            {
              bool = true;
              break;
            }
          }
          if (!bool)
            localGeomList.remove(str2);
        }
        break;
      default:
        break;
      }
    }
    // Every path that reaches here releases the temporary model and returns to the previous
    // perspective.
    removeLoadedModel();
    getDesktopWindow().getPerspectiveManager().restorePerspective(getDesktopWindow());
    if (localType == PartLibraryViewHelper.Type.REPLACE)
    {
      getDesktopWindow().getFeatureViewManager().getCurrentView().readValues();
    }
    else if ((localType == PartLibraryViewHelper.Type.LINK_PART) && (localObject2 != null))
    {
      showInModelTree(localObject2);
      getDesktopWindow().getModelContext().setContextAndSetFocus(localObject2);
    }
    getDesktopWindow().getModelTree().refresh(localGeomList);
    }
    finally
    {
      // Releases the temporary model when anything above fails; does nothing otherwise.
      removeLoadedModel();
    }
  }

  private void reloadSubsequence(GeomSubsequence paramGeomSubsequence)
  {
    History localHistory = paramGeomSubsequence.getModel().hist();
    localHistory.disable();
    try
    {
      paramGeomSubsequence.relinkFromLoadedModel(this.model);
    }
    finally
    {
      localHistory.enable();
    }
    // The reload is logged as one "reload" call, replacing the history suppressed above.
    if (localHistory.shouldLog())
      localHistory.log(new MethodCall(paramGeomSubsequence, "reload", new Object[0]));
  }

  public void removeLoadedModel()
  {
    // Safe to call repeatedly; model is cleared after the first removal.
    if (this.model != null)
    {
      ModelUtil.remove(this.model.tag());
      this.model = null;
    }
  }
}
