/*
 * Keeps a static set of mesh action ids that are enabled for the selected mesh sequence.
 * refreshActions rebuilds the set and isActionEnabled queries it. Export and plot need a non-empty
 * mesh; create-geometry also needs an imported mesh. The clear actions need underlying geometry
 * plus some qualifying non-empty sequence. Because the set is static, one refresh serves every
 * caller until the next one.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.FileAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshList;
import com.zentaria.model.dbimodel.MeshSequence;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MeshActionEnabler {

    /**
     * Rebuilt on each refresh; a null selection leaves it empty, so every id then reports
     * disabled.
     */
    private static Set<String> enabledActions = new HashSet<>();

    // Returns true when the set of enabled actions has changed.
    public static boolean refreshActions(MeshSequence selectedMesh) {
        // The copy of the previous set lets the final check report a change. Size is compared
        // first and then containment, so going from {a,b} to {a,c} still returns true.
        Set<String> tempSen = new HashSet<>(enabledActions);
        enabledActions.clear();
        if (selectedMesh != null) {
            boolean hasGeometry;
            // Either the built mesh or the current mesh being non-empty is enough.
            if (!selectedMesh.getMesh().isEmpty() || !selectedMesh.getMeshCurrent().isEmpty()) {
                enabledActions.add((MeshSequenceAction.TYPE.MESH_EXPORT).getActionId());
                enabledActions.add("mesh_plot");
                if (selectedMesh.getType() == MESH_TYPES.IMPORTED) {
                    enabledActions.add(CreateGeometryFromMeshAction.ACTION_ID);
                }

            }

            GeomSequence selectedGeom = selectedMesh.getGeom();
            // Without underlying geometry none of the clear actions are offered.
            hasGeometry = selectedGeom.getGeom() != null;
            if (hasGeometry) {
                boolean showClearAll = false;
                boolean showClearMeshes = false;
                if ((selectedMesh.getType() != MESH_TYPES.ADAPTED) && !selectedMesh.isEmpty()) {
                    enabledActions.add((MeshClearAction.TYPE.CLEAR_MESH).getActionId());
                }

                MeshList list = selectedMesh.getModel().mesh();
                Iterator<MeshSequence> iterator = ((List<MeshSequence>) (List) list.getActiveList()).iterator();

                while (iterator.hasNext()) {
                    MeshSequence sequence = iterator.next();
                    boolean isEmpty = sequence.isEmpty();
                    GeomSequence seqGeom = sequence.getGeom();
                    // A sequence on mesh-defined geometry only counts when it is not its own
                    // master sequence, and adapted meshes never count.
                    if (!seqGeom.isDefinedByMesh() || sequence.getMasterSequence() != sequence) {
                        if (sequence.getType() != MESH_TYPES.ADAPTED) {
                            showClearAll = showClearAll || !isEmpty;
                            // Clear-meshes only counts sequences on the selected geometry,
                            // directly or through its undefined geometry, while clear-all counts
                            // any qualifying sequence.
                            if (seqGeom == selectedGeom || seqGeom.getUndefGeom() == selectedGeom) {
                                showClearMeshes = showClearMeshes || !isEmpty;
                            }
                        }
                    }
                }

                if (showClearMeshes) {
                    enabledActions.add((MeshClearAction.TYPE.CLEAR_MESHES).getActionId());
                }

                if (showClearAll) {

                    enabledActions.add((FileAction.Type.CLEAR_ALL_MESHES).getActionId());
                }
            }
        }
        return enabledActions.size() != tempSen.size() || !tempSen.containsAll(enabledActions);
    }

    public static boolean isActionEnabled(String actionid) {
        return enabledActions.contains(actionid);
    }
}
