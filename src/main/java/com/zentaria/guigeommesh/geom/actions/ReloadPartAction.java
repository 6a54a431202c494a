/*
 * Context action that reloads a linked part subsequence from its source file. doAction resolves
 * the file linked to the context subsequence and loads it through a password-checking loader.
 * reloadFromFile loads the file into a temporary model and relinks the subsequence from it with
 * history disabled. It then logs one reload call when history logging is on, and removes the
 * temporary model afterwards.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.IPasswordProtectedLoader;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.history.MethodCall;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;

public class ReloadPartAction extends MphContextAction {
    public ReloadPartAction() {
        super("reload_part", "Reload", new CsIcon("geometry_linked_part.png"));
        setContextType(MphContextAction.ContextType.GEOMETRY);
    }
    
    @Override
    protected UndoType getContextUndoType() {
        return UndoType.MODEL;
    }

    @Override
    protected void doAction() {
        // The context sequence must be a GeomSubsequence, or the cast throws.
        final GeomSubsequence subSeq = (GeomSubsequence) getContextSequence();
        // The stored filename is resolved against the subsequence's model before loading.
        final String filename = GeomSequenceUtil.resolveLinkedSubsequenceFile(subSeq.getModel(), subSeq.filename());

        IPasswordProtectedLoader loader = new IPasswordProtectedLoader() {
            @Override
            public void apply() throws FlException {                    
                reloadFromFile(subSeq, filename, passwords);
            }
        };

        FileUtil.checkPasswordAndApply(filename, getMphWindow(), loader);
    }

    /**
     * filenames receives the loader's passwords array. If the load fails, the method returns with
     * no model change.
     */
    private void reloadFromFile(GeomSubsequence subSeq, String filename, String[] filenames) {
        String tempTag = ModelInternalUtil.uniquetag("linksubseq");
        Model linkedModel = null;
        try {
            if (!FileUtil.loadModelGeomSeq(getMphWindow(), tempTag, filename, false, false, false,
                    "Loading_parts", filenames)) {
                return;
            }
            linkedModel = ModelInternalUtil.model(tempTag);
            History h = subSeq.getModel().hist();
            // History is disabled during relinking and re-enabled even if relinking throws, so
            // only the single reload call below is recorded.
            h.disable();
            try {
                subSeq.relinkFromLoadedModel(linkedModel);
            } finally {
                h.enable();
            }
            
            if (h.shouldLog()) {
                h.log(new MethodCall(subSeq, "reload", new Object[0]));
            }
        } finally {
            // The temporary model is removed only if it was actually obtained, including when
            // relinking throws.
            if (linkedModel != null) {
                ModelInternalUtil.remove(tempTag);
            }
        }
    }
}
