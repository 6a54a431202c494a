/*
 * Turns a mesh into new geometry. It creates a component, a geometry sequence with the mesh's
 * space dimension and a mesh sequence bound to that geometry, then adds an Import feature that
 * points at the source mesh and runs it. The new geometry takes the length and angular units of
 * the source mesh's geometry. The model tree and context are updated before the run, so those
 * changes are already made if the run throws.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsModelTree;

public class CreateGeometryFromMeshAction extends MphContextAction {

    public static final String ACTION_ID = "create_geometry_from_mesh";

    public CreateGeometryFromMeshAction() {
        super(ACTION_ID, "Create_geometry_from_mesh", new CsIcon("mesh_as_geometry.png"));
        // With this context type the context object is the active sequence, which doAction casts
        // to MeshSequence.
        setContextType(MphContextAction.ContextType.ACTIVE_SEQUENCE);
    }

    protected ProgressType getProgressType() {
        return ProgressType.MODAL;
    }

    protected void doAction() {
        MeshSequence meshSequence = ((MeshSequence) getContextObject());
        Model model = meshSequence.getModel();

        // Unique tags keep repeated runs from clashing with components and sequences that already
        // exist.
        ModelNode compNode = model.modelNode().create(model.modelNode().uniquetag("comp"), true);
        GeomSequence geomSeq = model.geom().create(model.geom().uniquetag("geom"), meshSequence.getSDim());
        String rLengthUnit = meshSequence.getGeom().lengthUnit();
        // Units are only written when they differ from what the new sequence already reports.
        if (!geomSeq.lengthUnit().equals(rLengthUnit)) {
            geomSeq.lengthUnit(rLengthUnit);
        }
        String rAngularUnit = meshSequence.getGeom().angularUnit();
        if (!geomSeq.angularUnit().equals(rAngularUnit)) {
            geomSeq.angularUnit(rAngularUnit);
        }
        String meshTag = model.mesh().uniquetag("mesh");
        model.mesh().create(meshTag, geomSeq.tag());
        // The fixed tag imp1 is free in the freshly created sequence, and the final run call
        // relies on that same tag.
        GeomFeature feature = geomSeq.create("imp1", "Import");
        feature.set("mesh", meshSequence.tag());

        CsModelTree tree = getDesktopWindow().getModelBuilderViewInfo().getModelTree();
        tree.expandNode(compNode);
        tree.expandNode(geomSeq);
        getDesktopWindow().getModelContext().setContext(feature);

        geomSeq.run("imp1");
    }

    protected UndoType getActionUndoType() {
        return UndoType.UNDOABLE;
    }

    public boolean isAvailable() {
        return true;
    }
}
