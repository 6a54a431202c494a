/*
 * Inserts a geometry sequence read from a model file into the context sequence. It runs an edit
 * check, asks for a file, resolves the path against the current model, and then calls
 * insertFromFile through a password-checking callback. The file is loaded into a temporary model
 * under a unique tag. Matching sequences are collected from it: with none the action fails, with
 * one the sequence is inserted directly, and with several an asynchronous dialog takes over. The
 * temporary model is removed afterwards unless the dialog kept it.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.ApplyCallback;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.SequenceEditCheck;
import com.zentaria.guimph.views.GeomInsertFromFileView;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelUtil;
import com.zentaria.util.classes.FilePathResolver;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InsertSequenceAction extends GeomMeshAction
{
  public static final String insertSequenceLabel = "Insert_sequence";
  public static final String insertFromFileActionId = "geom_insert_sequence_from_file";

  public InsertSequenceAction() {
    super("geom_insert_sequence_from_file", CsAction.ActionType.MENU, "Insert_sequence", new CsIcon("geom_insert_sequence_from_file.png"), "Insert_sequence");

    setContextType(MphContextAction.ContextType.GEOM_SEQUENCE);
  }

  protected void doAction() {
    // The cast relies on the GEOM_SEQUENCE context type set in the constructor.
    final GeomSequence sequence = (GeomSequence)getContextObject();
    if (!SequenceEditCheck.canEditSequence(sequence, getMphDesktopWindow()))
    {
      return;
    }
    FlFileTypes.Type[] fileTypes = { FlFileTypes.Type.MODEL };

    final String selectedFile = getMphDesktopWindow().selectFile("Insert_sequence_from_file", null, 0, fileTypes);

    // A null result means no file was chosen, and the action ends quietly.
    if (selectedFile == null)
    {
      return;
    }
    final IModelManager modelManager = ModelInternalUtil.getModelManager();
    String model = sequence.getModel().tag();
    String modelfilepath = sequence.getModel().modelPath();
    String modelpath = modelManager.getModelPath(model);
    // Resolution uses the model's path from the model manager together with the model file path. A
    // null result becomes a File_not_found error that carries the name as the user selected it.
    final String resolvedPath = FilePathResolver.getInstance().resolvePath(selectedFile, modelpath, modelfilepath, model);

    if (resolvedPath == null) {
      FlException notFound = new FlException("File_not_found");
      notFound.addParameterPair("Filename", selectedFile);
      throw notFound;
    }

    // passwords is filled in by the callback before apply() runs
    ApplyCallback callback = new ApplyCallback() {
      public void apply() throws FlException {
        // The resolved path is used for loading, and the originally selected name is passed on as
        // guessFile.
        InsertSequenceAction.this.insertFromFile(resolvedPath, selectedFile, passwords, sequence);
      }
    };
    FileUtil.checkPasswordAndApply(resolvedPath, getMphDesktopWindow(), callback);
  }

  private void insertFromFile(String filename, String guessFile, String[] passwords, GeomSequence ingeomsequence)
  {
    Object result = null;
    // A fresh tag keeps the temporary model from clashing with models that are already loaded.
    String tempModelTag = ModelInternalUtil.uniquetag("insertseq");
    Model tempModel = null;
    // cleared when the selection dialog takes over the temporary model
    int removeTempModel = 1;
    try {
      boolean zentaria = "zentaria".equals(ingeomsequence.geomRep());
      boolean c = !ingeomsequence.useConstrDim();

      // On failure tempModel is still null, so the finally block removes nothing.
      if (!FileUtil.loadModelGeomSeq(getMphDesktopWindow(), tempModelTag, filename, zentaria, c, true, "Inserting_geometry_sequence", passwords))
      {
        return;
      }
      tempModel = ModelInternalUtil.model(tempModelTag);
      List<String> tags = new ArrayList();
      List<String> labels = new ArrayList();
      int ingeomsequenceCount = ingeomsequence.getSDim();
      for (Iterator iterator = tempModel.geom().iterator(); iterator.hasNext();)
      {
        GeomSequence geomSequence = (GeomSequence)iterator.next();
        // Sequences not editable in the GUI are never offered.
        if (!geomSequence.isEditableInGui()) continue;
        // A sequence with the same space dimension is offered under its tag, with "#" prefixed to
        // its label.
        if (geomSequence.getSDim() == ingeomsequenceCount) {
          tags.add(geomSequence.tag());
          labels.add("#" + geomSequence.label());
        }
        else if ((geomSequence.getSDim() == 3) && (ingeomsequenceCount == 2))
        {
          for (String featureTag : geomSequence.feature().tags())
          {
            GeomFeature workPlane = geomSequence.feature(featureTag);
            if (((workPlane instanceof WorkPlaneFeature)) && (workPlane.geom().getSDim() == ingeomsequenceCount))
            {
              tags.add(geomSequence.tag() + "/" + workPlane.tag());
              labels.add("#" + geomSequence.label() + " > " + workPlane.label());
            }
          }
        }
      }
      if (tags.isEmpty()) {
        throw new FlException("The_file_contains_no_geometry_with_the_right_space_dimension");
      }
      String firstTag = (String)tags.get(0);
      // With several candidates the user picks one in the dialog, which also receives the
      // temporary model and its tag.
      if (tags.size() > 1)
      {
        ViewManager viewManager = getMphDesktopWindow().getViewManager();
        viewManager.showDialogAsync(GeomInsertFromFileView.getView(viewManager, (String[])tags.toArray(new String[0]), (String[])labels.toArray(new String[0]), ingeomsequence, tempModel, tempModelTag, filename, guessFile));
        removeTempModel = 0;

        return;
      }
      // With exactly one candidate it is inserted directly, and the finally block then removes the
      // temporary model.
      GeomInsertFromFileView.insertSequence(getMphDesktopWindow(), ingeomsequence, filename, guessFile, firstTag, tempModelTag);
    }
    finally
    {
      // Removal is skipped both when loading failed and when the dialog has taken over the
      // temporary model.
      if ((tempModel != null) && (removeTempModel != 0))
        ModelUtil.remove(tempModelTag);
    }
  }

  public boolean allowsMultiSelect()
  {
    return false;
  }

  public UndoType getUndoType() {
    return UndoType.UNDOABLE;
  }

  @Override
  public CsAction.ActionSize getPreferredSize()
  {
    return CsAction.ActionSize.LARGE;
  }

  @Override
  public void updateEnabled(GeomSequence ingeomsequence, boolean contextChanged)
  {
    // Enabled for any non-null sequence that is either not a GeomSubsequence or is a subsequence
    // that is not loaded.
    setEnabled((ingeomsequence != null) && ((!(ingeomsequence instanceof GeomSubsequence)) || (!ingeomsequence.loaded())));
  }
}
