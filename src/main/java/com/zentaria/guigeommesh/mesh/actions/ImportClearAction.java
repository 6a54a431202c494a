/*
 * Starts a mesh import on a mesh sequence, after first clearing the geometry and mesh work that
 * the import would replace. clearGeometryForImport decides whether clearing may go ahead and asks
 * the user when needed. doAction adds a new Import feature only when that method returns true.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Iterator;

public class ImportClearAction extends MphContextAction {

    public static final String ACTION_ID = "mesh_ImportClear";

    public ImportClearAction() {
        super(ACTION_ID, "Import", new CsIcon("mesh_import.png"));
    }

    protected void doAction() {
        MeshSequence meshSeq = (MeshSequence)this.getContextObject();
        String tag = "imp";
        String typeID = "Import";
        boolean wasClear = clearGeometryForImport(meshSeq, this.getDesktopWindow());
        if (wasClear) {
            // The tag is made unique from imp, so repeated imports add further features rather
            // than clashing.
            meshSeq.create(meshSeq.feature().uniquetag(tag), typeID);
        }

    }

    /**
     * Returns whether the import may proceed. When the geometry is already defined by a mesh,
     * nothing is cleared. Otherwise it empties the geometry's selections and features and removes
     * every other mesh sequence on the same geometry. It then empties this sequence's features and
     * reruns the geometry.
     */
    public static boolean clearGeometryForImport(MeshSequence meshSeq, MphDesktopWindow window) {
        // No dialog appears when the geometry is mesh-defined or has exactly one feature; any
        // other answer than YES cancels.
        boolean clear = meshSeq.getGeom().isDefinedByMesh() || meshSeq.getGeom().feature().size() == 1;
        if (!clear) {
            QuestionView.Answer answer = window.getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_operation", "This_will_clear_your_current_geometry_and_mesh");
            clear = QuestionView.Answer.YES == answer;
        }

        if (clear) {
            if (!meshSeq.getGeom().isDefinedByMesh()) {
                meshSeq.getGeom().selection().clear();
                meshSeq.getGeom().setCumulativeSelectionsVisible(false);
                meshSeq.getGeom().feature().clear();
                FlStringList tags = new FlStringList();

                // Collect the other meshes built on the same geometry
                for (Iterator iterator = meshSeq.getModel().mesh().iterator(); iterator.hasNext();) {
                    MeshSequence seq = (MeshSequence) iterator.next();
                    if (seq != meshSeq && seq.getGeom() == meshSeq.getGeom()) {
                        tags.add(seq.tag());
                    }
                }

                // Tags are gathered first and removed in a second loop, so the mesh list is not
                // changed while its iterator is in use.
                String[] tagArray = tags.toArray();
                int count = tagArray.length;

                for(int index = 0; index < count; ++index) {
                    String tag = tagArray[index];
                    meshSeq.getModel().mesh().remove(tag);
                }

                meshSeq.feature().clear();
                meshSeq.getGeom().run();
            }
        }

        return clear;
    }

    protected UndoType getActionUndoType() {
        return UndoType.UNDOABLE;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.SHORT;
    }
}
