/*
 * Context action that links geometry parts from another model file into the current model as new
 * sequences. doAction asks for a file, resolves its path against the current model's location, and
 * loads it through a password-checking loader. The file is loaded into a temporary model, and its
 * unloaded part subsequences are collected. A single part is linked at once; with several, a
 * selection dialog is shown and LoadPartView.PartSelectionHandler callbacks do the linking. The
 * fields hold the selected file, resolved path and temporary model between those steps, and
 * cleanupLinkedModel removes the temporary model.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.IPasswordProtectedLoader;
import com.zentaria.guimph.views.LoadPartView;
import com.zentaria.model.dbimodel.GeomList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelUtil;
import com.zentaria.util.classes.FilePathResolver;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.StringArrayUtil;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * A datamodel tree action to open a linked geometry node based on a geometry part from another MPH-file.
 */
public class LoadPartAction extends MphContextAction implements LoadPartView.PartSelectionHandler {

	/**
	 * selectedFile and resolvedPath are set by doAction and read later by loadLinkedSequences and
	 * linkLoadedParts, possibly from the dialog callback.
	 */
	String selectedFile = null;
	String resolvedPath = null;	
    /**
     * Temporary model holding the loaded file; it is non-null only between loading and cleanup.
     */
    Model linkedModel = null;

	public LoadPartAction() {
		super( "load_part", "Load_part", new CsIcon("geometry_linked_part.png") );
		setContextType(MphContextAction.ContextType.GEOMETRY);
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	protected UndoType getContextUndoType() {
		return UndoType.MODEL;
	}

	@Override
	public String getRibbonHelpKey() {
		return "geom_load_part";
	}

	protected void doAction() {
		FlFileTypes.Type[] fileTypes = { FlFileTypes.Type.MODEL };
		selectedFile = getMphWindow().selectFile("Load_part", null, 0, fileTypes );
		// A cancelled file chooser returns null and ends the action with no change.
		if(selectedFile==null) {
			return;
		}
		IModelManager modelMgr = ModelInternalUtil.getModelManager();		
		GeomList seqList = getContextModel().geom();

		String modelTag = seqList.getModel().tag();
		final String modelPathWithFilename = seqList.getModel().modelPath();
		
		String currDirectory = modelMgr.getModelPath(modelTag);
		// The chosen file is resolved relative to the current model's directory and path; an
		// unresolvable file raises File_not_found with the filename as parameter.
		resolvedPath = FilePathResolver.getInstance().resolve(selectedFile, 
												currDirectory,
												modelPathWithFilename,
												modelTag);
		if (resolvedPath == null) {
			FlException e = new FlException("File_not_found");
			e.addParameterPair("Filename", selectedFile);
			throw e;	
		}

		IPasswordProtectedLoader loader = new IPasswordProtectedLoader() {
		    @Override
			public void apply() throws FlException {					
				// The loader's passwords array is passed on as the path argument of
				// loadLinkedSequences.
				loadLinkedSequences(passwords);
			}
		};

		FileUtil.checkPasswordAndApply(resolvedPath, getMphWindow(), loader);
	}

    /**
     * Loads the resolved file under a unique temporary tag and gathers part subsequences not
     * loaded from other files. When the file has variant parts, only the variant parts are
     * gathered. Each gathered part gets a "#"-prefixed label for the dialog. An empty result
     * raises an error; one part is linked directly, and several open the selection dialog.
     */
    private void loadLinkedSequences(String[] path) {
		boolean cleanupNow = true;
		try {
	        String tempTag = ModelInternalUtil.uniquetag("linksubseq");
	        if (!FileUtil.loadModelGeomSeq(getMphWindow(), tempTag, resolvedPath, false, false, false,
	                "Loading_parts", path)) {
	            // A failed load returns early; the finally block still runs, but linkedModel may
	            // still be null.
	            return;
	        }
	        this.linkedModel = ModelInternalUtil.model(tempTag);

			// Throws if the loaded file has no subsequences at all.
			boolean hasVariantParts = checkPartVariant(this.linkedModel);
			List<String> partTags = new ArrayList<>();
			List<String> trailingLabels = new ArrayList<>();
			for (GeomSequence sub : this.linkedModel.geom()) {
				if (!sub.isSubsequence() || sub.loaded()) {
					continue;
				}
				if(!hasVariantParts || sub.partVariant()) {
					partTags.add(sub.tag());
					trailingLabels.add("#" + sub.label());
				}
			}		
	   
			if(partTags.isEmpty()) {
				throw new FlException("The_file_only_contains_parts_loaded_from_other_files"
						+ "_Load_from_the_other_file_instead");
			}
	   
			String[] partTagsArr = partTags.toArray(new String[partTags.size()]);
			if(partTagsArr.length > 1) {
				ViewManager vm = getMphWindow().getViewManager();
				vm.showDialogAsync(LoadPartView.getView(vm, hasVariantParts, partTagsArr, 
						trailingLabels.toArray(new String[trailingLabels.size()]), this));
				// With the dialog open, the temporary model must survive until the user chooses,
				// so the dialog's callbacks take over the cleanup.
				cleanupNow = false; // cleanup is left to the dialog's callbacks
			} else {
				// A single part is linked at once, without asking; linkLoadedParts removes the
				// temporary model itself.
				linkLoadedParts(partTagsArr);
			}
		} finally {
		    if (cleanupNow) {
		        cleanupLinkedModel();
		    }
		}
    }

   /**
    * Returns true as soon as a subsequence that is not loaded from another file is marked as a
    * part variant. Throws when the model has no subsequences.
    */
   public static boolean checkPartVariant(Model m) {
       boolean hasSub = false;
       boolean hasVariantParts = false;
       for (GeomSequence sub : m.geom()) {
           if (!sub.isSubsequence()) {
               continue;
           }
           hasSub = true;
           if (!sub.loaded() && sub.partVariant()) {
               hasVariantParts = true;
               break;
           }
       }
       if (!hasSub) {
           throw new FlException("The_file_contains_no_part");
       }
       return hasVariantParts;
   }
   
    /**
     * New sequence tags are "part" plus the lowest numbers not already used in the list or among
     * the tags made so far. For example, with part1 and part3 already present and two parts to
     * load, the tags become part2 and part4.
     */
    public void linkLoadedParts(String[] loadParts) {
		GeomList seqList = getContextModel().geom();
		String baseName = "part";
		String[] createdStrings = new String[loadParts.length];
		int i = 1;
		for (int j = 0; j < createdStrings.length; j++) {
			while (seqList.hasTag(baseName + i)
				   || StringArrayUtil.contains(createdStrings,
									  baseName + i)) {
				++i;
			}
			createdStrings[j] = baseName + i;

		}
		//disable history, will be logged by the gui
		History h = seqList.getModel().hist();
		// History is disabled while linking so the link is not logged step by step; it is
		// re-enabled even if linking throws, and logLink then records the link once.
		h.disable();
		try {
			seqList.linkFromLoadedModel(this.linkedModel, createdStrings, resolvedPath, loadParts);
		} finally {
			h.enable();
		}
		seqList.logLink(createdStrings, selectedFile, loadParts);

		// The last created sequence is activated, refreshed in the tree and given context and
		// focus.
		GeomSequence lastCreated = (GeomSequence)seqList.get(
				createdStrings[createdStrings.length - 1]);
		
		MphDesktopWindow mw = getMphWindow();
		activateSequence(lastCreated);
		mw.getModelTree().refresh();
		mw.getModelContext().setContextAndSetFocus(lastCreated);

		cleanupLinkedModel();
	}

	/**
	 * Resets linkedModel to null, so later calls do nothing.
	 */
	public void cleanupLinkedModel() {
	    //no harm in calling this multiple times
        if (this.linkedModel != null ) {
            ModelUtil.remove(this.linkedModel.tag());
            this.linkedModel = null;
	    }
    }
}
