/*
 * Adds a part from the part library to the current model's geometry by loading the part file into
 * a temporary model and linking its part subsequences. doAction checks the filename, stores its
 * path relative to the parts root, and runs loadPartModel only through a password check.
 * loadPartModel gathers the candidate part tags. With one candidate it calls addSelectedParts
 * directly; with several it opens a LoadPartView dialog with this action as listener, which later
 * calls addSelectedParts. The relativePath and model fields carry state between these calls, and
 * the library helper's mode decides whether the part is relinked, linked, instanced or swapped in.
 */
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

public class AddPartAction extends MphContextAction
  implements LoadPartView.PartSelectionListener
{
  /**
   * Path of the chosen part file, cut to be relative to the parts root when it lies under it; set
   * by doAction and used to find or create links.
   */
  String relativePath = null;
  /**
   * Temporary model that holds the loaded part file; it is set in loadPartModel and set back to
   * null by removeLoadedModel.
   */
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

  /**
   * Throws FlException when the library gives no filename or the file is not found locally, so
   * nothing is loaded in those cases.
   */
  protected void doAction()
  {
    final PartLibraryViewHelper helper = getLibraryHelper();
    String filename = helper.getFilename();
    if (filename == null)
      throw new FlException("No_filename_given");
    if (!FileManagerUtil.fileExists(filename, FileLocation.LOCAL))
    {
      FlException error = new FlException("File_not_found");
      error.addParameterPair("Filename", filename);
      throw error;
    }
    String strPartsRoot = SystemUtil.getPartsRoot();
    // The +1 also drops the one character after the root: with root "/parts" and filename
    // "/parts/a/b.mph", substring(7) gives "a/b.mph".
    if (filename.startsWith(strPartsRoot))
    {
      this.relativePath = filename.substring(strPartsRoot.length() + 1);
    }
    else
    {
      this.relativePath = filename;
    }
    // The callback hands the passwords it holds to loadPartModel, so loading happens only inside
    // checkPasswordAndApply.
    PasswordCallback callback = new PasswordCallback()
    {
      public void apply()
        throws FlException
      {
        AddPartAction.this.loadPartModel(passwords, helper);
      }
    };
    FileUtil.checkPasswordAndApply(filename, getDesktopWindow(), callback);
  }

  /**
   * Returns null when the action has no desktop window; otherwise reads the helper from the view
   * registered as "part_library".
   */
  private PartLibraryViewHelper getLibraryHelper()
  {
    MphDesktopWindow window = getDesktopWindow();
    if (window == null)
      return null;
    PartLibraryView libraryView = (PartLibraryView)window.getViewManager().getView("part_library");
    return libraryView.getLibraryHelper();
  }

  private void loadPartModel(String[] passwords, PartLibraryViewHelper helper)
  {
    // the loaded model is removed at the end unless the part selection dialog takes over
    boolean cleanUp = true;
    try
    {
      String modelTag = ModelInternalUtil.uniquetag("linksubseq");
      // Returns early when the load reports false; the finally block below still runs. The
      // progress text depends on whether the helper is in RELINK mode.
      if (!FileUtil.loadModelGeomSeq(getDesktopWindow(), modelTag, this.relativePath, false, false, false, helper.getMode() == PartLibraryViewHelper.Type.RELINK ? "Replacing_part" : "Adding_part", passwords))
        return;
      this.model = ModelInternalUtil.model(modelTag);
      // With part variants, every unloaded variant subsequence of an accepted space dimension is a
      // candidate; without them, only the main subsequence is.
      boolean hasVariants = LoadPartAction.checkPartVariant(this.model);
      List tagList = new ArrayList();
      List labelList = new ArrayList();
      int[] spaceDims = helper.getSpaceDimensions();
      boolean anyUnloaded;
      int sdim;
      if (hasVariants)
      {
        anyUnloaded = false;
        Iterator it = this.model.geom().iterator();
        while (it.hasNext())
        {
          GeomSequence sequence = (GeomSequence)it.next();
          // Subsequences already loaded from other files are skipped. anyUnloaded records that an
          // eligible one exists even when its dimension is wrong, which picks the error message:
          // two unloaded variants with sdim 3 and accepted dimensions {2} give anyUnloaded true
          // and an empty list, so the dimension error is thrown.
          if ((sequence.isSubsequence()) && (!sequence.loaded()) && ((!hasVariants) || (sequence.partVariant())))
          {
            anyUnloaded = true;
            sdim = sequence.getSDim();
            if (!ArrayUtil.contains(spaceDims, sdim))
              continue;
            tagList.add(sequence.tag());
            labelList.add("#" + sequence.label());
          }
        }
        if (!anyUnloaded)
          throw new FlException("The_file_only_contains_parts_loaded_from_other_files_Load_from_the_other_file_instead");
        if (tagList.isEmpty())
          throw new FlException("The_file_contains_no_part_with_the_right_space_dimension");
      }
      else
      {
        // Without variants the main subsequence must exist, must not be loaded from another file,
        // and must have an accepted space dimension, or an FlException is thrown.
        GeomSubsequence subsequence = this.model.geom().getMainSubsequence();
        if (subsequence == null)
          throw new FlException("The_file_contains_no_part");
        if (subsequence.loaded())
          throw new FlException("The_files_first_part_is_loaded_from_another_file");
        sdim = subsequence.getSDim();
        if (!ArrayUtil.contains(spaceDims, sdim))
          throw new FlException("The_files_first_part_has_the_wrong_space_dimension");
        tagList.add(subsequence.tag());
        labelList.add("#" + subsequence.label());
      }
      String[] tags = (String[])tagList.toArray(new String[tagList.size()]);
      // Both branches above either throw or add a tag, so tags is never empty here. With more than
      // one tag, cleanUp is cleared so the temporary model stays alive until the dialog's listener
      // acts.
      if (tags.length > 1)
      {
        ViewManager viewManager = getDesktopWindow().getViewManager();
        viewManager.showDialogAsync(LoadPartView.getView(viewManager, hasVariants, tags, (String[])labelList.toArray(new String[labelList.size()]), this));
        cleanUp = false;
      }
      else
      {
        addSelectedParts(tags);
      }
    }
    finally
    {
      if (cleanUp)
        removeLoadedModel();
    }
  }

  /**
   * Listener entry and direct path alike: only tags[0] is used, and this.model must still hold the
   * loaded file.
   */
  public void addSelectedParts(String[] tags)
  {
    try
    {
    GeomSubsequence part = (GeomSubsequence)this.model.geom(tags[0]);
    PartLibraryViewHelper helper = getLibraryHelper();
    PartLibraryViewHelper.Type mode = helper.getMode();
    GeomSequence target = null;
    // LINK_PART needs no target sequence, so target stays null in that mode.
    if (mode != PartLibraryViewHelper.Type.LINK_PART)
    {
      // The target sequence is looked up by the part's space dimension; a missing target is an
      // error in every mode except LINK_PART.
      target = helper.getTargetSequence(part.getSDim());
      if (target == null)
        throw new FlException("Internal_geometry_error");
    }
    GeomList geomList = getCurrentModel().geom();
    GeomSubsequence linked = null;
    // RELINK points the existing target at the new file and part tag, writing each value only when
    // it differs, and then reloads it from the temporary model.
    if (mode == PartLibraryViewHelper.Type.RELINK)
    {
      if (!target.filename().equals(this.relativePath))
        target.filename(this.relativePath);
      if (!target.tagInFile().equals(part.tag()))
        target.tagInFile(part.tag());
      reloadSubsequence((GeomSubsequence)target);
    }
    else
    {
      MphDesktopWindow desktop = getDesktopWindow().getPrimaryDesktop();
      String viewTag = null;
      // Records the view currently shown on the main axis so it can be restored after linking in
      // modes other than LINK_PART.
      IGeomSequence shownSequence = desktop.getGuiModelInfo(desktop.getMainAxisTargetAxis()).getGeomSequence();
      if (shownSequence != null)
      {
        View view = desktop.getModel().view().getCurrentView(shownSequence);
        if (view != null)
          viewTag = view.tag();
      }
      // An existing direct link to the same file and part tag is reused; a new link is created
      // when there is none or only an indirect one.
      linked = geomList.findLinkedSubsequence(this.relativePath, part.tag());
      long modifyTime;
      String partTag;
      if ((linked == null) || (linked.isIndirectlyLinked()))
      {
        partTag = geomList.uniquetag("part");
        History history = geomList.getModel().hist();
        // History is off while linking and is turned back on in finally even if linking throws;
        // logLink then writes the history entry for the new link.
        history.disable();
        try
        {
          geomList.linkFromLoadedModel(this.model, new String[] { partTag }, this.relativePath, new String[] { part.tag() });
        }
        finally
        {
          history.enable();
        }
        geomList.logLink(new String[] { partTag }, this.relativePath, new String[] { part.tag() });
        linked = (GeomSubsequence)geomList.get(partTag);
      }
      else
      {
        // A reused link is reloaded only when the file's modify time differs from the time stored
        // in the link.
        modifyTime = GeomSequenceUtil.getModifyTime(this.model);
        if (modifyTime != linked.getModifyTimeInFile())
          reloadSubsequence(linked);
      }
      if ((!mode.equals(PartLibraryViewHelper.Type.LINK_PART)) && (viewTag != null))
        desktop.getMainGuiAxisView().goToView(viewTag, false);
      switch (mode)
      {
      case PART_INSTANCE:
        // PART_INSTANCE makes the target the context and triggers the part instance action. If
        // that fails, the temporary model is dropped and the perspective restored before
        // rethrowing; on success the new context feature gets the linked part tag.
        desktop.getModelContext().setContext(target);
        try
        {
          desktop.getActionManager().getAction("geom_PartInstance").triggerAction();
        }
        catch (FlException e)
        {
          removeLoadedModel();
          getDesktopWindow().getPerspectiveManager().restorePerspective(getDesktopWindow());
          throw e;
        }
        ((GeomFeature)desktop.getModelContext().getContext()).set("part", linked.tag());
        break;
      case REPLACE:
        // REPLACE points the helper's feature at the linked part. The old part is removed only
        // when it is not "local" and no sequence in the geometry still lists it among its
        // subsequence references.
        String oldPartTag = helper.getFeature().getString("part");
        helper.getFeature().set("part", linked.tag());
        // remove the previously used part unless it is local or still referenced
        if (!oldPartTag.equals("local"))
        {
          boolean referenced = false;
          Iterator it = geomList.iterator();
          while (it.hasNext())
          {
            GeomSequence sequence = (GeomSequence)it.next();
            if (sequence.getSubsequenceReferences().contains(oldPartTag))
            {
              referenced = true;
              break;
            }
          }
          if (!referenced)
            geomList.remove(oldPartTag);
        }
        break;
      default:
        break;
      }
    }
    // After every mode the temporary model is released and the perspective restored; REPLACE then
    // rereads the feature view, and LINK_PART shows and focuses the new link.
    removeLoadedModel();
    getDesktopWindow().getPerspectiveManager().restorePerspective(getDesktopWindow());
    if (mode == PartLibraryViewHelper.Type.REPLACE)
    {
      getDesktopWindow().getFeatureViewManager().getCurrentView().readValues();
    }
    else if ((mode == PartLibraryViewHelper.Type.LINK_PART) && (linked != null))
    {
      showInModelTree(linked);
      getDesktopWindow().getModelContext().setContextAndSetFocus(linked);
    }
    getDesktopWindow().getModelTree().refresh(geomList);
    }
    finally
    {
      // Releases the temporary model when anything above fails; does nothing otherwise.
      removeLoadedModel();
    }
  }

  /**
   * Relinks the subsequence from the temporary model with history turned off, then logs one
   * "reload" call if the history says it should log.
   */
  private void reloadSubsequence(GeomSubsequence subsequence)
  {
    History history = subsequence.getModel().hist();
    history.disable();
    try
    {
      subsequence.relinkFromLoadedModel(this.model);
    }
    finally
    {
      history.enable();
    }
    if (history.shouldLog())
      history.log(new MethodCall(subsequence, "reload", new Object[0]));
  }

  /**
   * Drops the temporary model by its tag and clears the field, so later calls do nothing until
   * another model is loaded.
   */
  public void removeLoadedModel()
  {
    if (this.model != null)
    {
      ModelUtil.remove(this.model.tag());
      this.model = null;
    }
  }
}
