/*
 * Clears one mesh, clears many meshes, or deletes a sequence's features, each only after the user
 * answers YES in a confirmation dialog. The enum constant chosen at construction fixes the id,
 * label, icon and the branch that doAction takes. All variants except CLEAR_MESHES act on a single
 * context object, which doAction casts to a mesh sequence.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshList;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.featuredata.SubMeshListFeatureData;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;

import java.util.List;
import java.util.Locale;

public class MeshClearAction extends MphContextAction {

    /**
     * The id is "mesh_" plus the lowercased name, so CLEAR_MESH gives "mesh_clear_mesh"; the tag
     * and action id reuse it.
     */
    public enum TYPE {

        DELETE_SEQUENCE("Delete_sequence", "delete_sequence.png"),
        CLEAR_MESH("Clear_mesh", "clear_mesh.png"),
        CLEAR_MESHES("Clear_meshes", "clear_all_meshes.png");

        private String name;

        private String icon;

        TYPE(String n, String i) {
            this.name = n;
            this.icon = i;
        }

        public String getName() {
            return name;
        }
        public String getIcon() {
            return icon;
        }

        public String getId() {
            return "mesh_" + getName().toLowerCase(Locale.ENGLISH);
        }

        public String getTag() {
            return getId();
        }

        public String getActionId() {
            return getId();
        }

    }

    private final TYPE type;

    public MeshClearAction(TYPE type) {
        
        super(type.getId(),
                type.getName(), new CsIcon(type.getIcon()));

        this.type = type;

        // CLEAR_MESH and DELETE_SEQUENCE cast the context object to a MeshSequence, so they are
        // limited to one selected object.
        if (!TYPE.CLEAR_MESHES.equals(type)) {
            setContextType(MphContextAction.ContextType.SINGLE_OBJECT);
        } 
    }

    protected void doAction() {
        switch (type) {
            case CLEAR_MESH: {
                MeshSequence sequence = (MeshSequence) getContextObject();
                String msg;
                // Clearing the master sequence of a mesh-defined geometry, when it is not a mesh
                // part, gets a stronger warning that all selections in the model will be cleared.
                if(sequence.getGeom().isDefinedByMesh() && sequence.getMasterSequence().equals(sequence) && !sequence.isMeshPart()) {
                    msg = "Are_you_sure_that_you_want_to_clear_the_mesh_of_the_master_sequence_X?_This_will_clear_all_selections_in_the_corresponding_model#" + FlLocale.encode(sequence.getDisplayString());
                } else {
                    msg = "Are_you_sure_you_want_to_clear_X#" + FlLocale.encode(sequence.getDisplayString());
                }
                QuestionView.Answer answer = getWindow().getViewManager().showQuestionDialog(
                        QuestionView.Type.YES_NO, "Confirm_operation", msg);
                if (answer.equals(QuestionView.Answer.YES)) {
                    sequence.clearMesh();
                }
            }
            break;
            case CLEAR_MESHES: {
                QuestionView.Answer answer = getWindow().getViewManager().showQuestionDialog(
                        QuestionView.Type.YES_NO, "Confirm_operation",
                        "Are_you_sure_you_want_to_clear_all_meshes");
                // Only an explicit YES goes ahead.
                if (!answer.equals(QuestionView.Answer.YES)) {
                    break;
                }

                List<MeshSequence> sequences;
                MeshList meshSequences = getModel().mesh();

                GeomSequence gseq;
                // From a sub-mesh list, only active sequences on that geometry, directly or
                // through its undefined geometry, are cleared, and the master sequence of a
                // mesh-defined geometry is skipped; otherwise every mesh in the model is cleared.
                if (getContextObject() instanceof SubMeshListFeatureData) {
                    gseq = ((SubMeshListFeatureData) getContextObject()).getGeomSequence();
                    // The raw cast reinterprets the element type of the active list without
                    // checking each entry.
                    sequences = (List<MeshSequence>) (List) meshSequences.getActiveList();
                    for (MeshSequence meshSeq : sequences) {
                        GeomSequence s = meshSeq.getGeom();
                        if (s == gseq || s.getUndefGeom() == gseq) {
                            if (!s.isDefinedByMesh() || meshSeq.getMasterSequence() != meshSeq) {
                                meshSeq.clearMesh();
                            }
                        }
                    }
                } else {
                    meshSequences.clearMeshes();
                }
            }
            break;
            case DELETE_SEQUENCE: {
                MeshSequence sequence = (MeshSequence) getContextObject();
                String msg = "Are_you_sure_you_want_to_delete_the_X_sequence#" + FlLocale.encode(sequence.getDisplayString());
                QuestionView.Answer answer = getWindow().getViewManager().showQuestionDialog(
                        QuestionView.Type.YES_NO, "Confirm_delete", msg);
                if (answer.equals(QuestionView.Answer.YES)) {
                    // Deletion is done by clearing the sequence's feature list.
                    sequence.feature().clear();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Every variant records a normal undo step.
     */
    protected UndoType getUndoType() {
        return UndoType.NORMAL;
    }
   
}
