/*
 * Builds the tree context menu and the toolbar for a mesh sequence node, choosing entries from the
 * sequence's state: locked, study-controlled, automatic, imported, and whether it is a mesh part.
 * The menu starts with build-all, then the operation list from MeshOperationProvider, then blocks
 * of sequence actions. A dosep flag gives each block one leading separator, and MeshActionEnabler
 * is refreshed for the sequence before any isActionEnabled check. The remaining interface methods
 * return no icon and no feature groups, and leave the main toolbar unchanged.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.geommesh.mesh.MeshOperationProvider;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.mesh.actions.MeshActionEnabler;
import com.zentaria.guigeommesh.mesh.actions.MeshBuildAction;
import com.zentaria.guigeommesh.mesh.actions.MeshClearAction;
import com.zentaria.guigeommesh.mesh.actions.MeshSequenceAction;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.edit.operations.IGuiMeshOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.util.methods.ArrayMethods;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class MeshContextOperation implements IGuiMeshOperation {

    @Override
    public CsMenuManager createContextMenu(MeshSequence meshSeq,
            MeshFeature meshSel) {
        CsMenuManager mgr = new CsMenuManager();
        String menuid = "tree";
        mgr.addMenu(menuid, "Tree", null);

        int sdim = meshSeq.getSDim();
        // The provider's list mixes three kinds of entries: empty strings become separators,
        // entries starting with ':' switch the target submenu, and any other entry becomes an
        // action whose id is the operation name with a "mesh" prefix.
        String[] ops = MeshOperationProvider.getGUIOperations(meshSeq, meshSel);
        boolean hasImport = ArrayMethods.contains(ops, "Import");
        if (!meshSeq.isLockedMesh())
            mgr.addAction(MeshBuildAction.TYPE.BUILD_ALL.getActionId(), menuid);
        MeshSequence.MeshNodeType meshtype = meshSeq.getNodeType();
        boolean studycontrolled = (meshtype == MeshSequence.MeshNodeType.StudyControlled);
        // Study-controlled sequences get none of the operation entries.
        if (!studycontrolled) {
            String submenu = "";
            for (int i = 0; i < ops.length; i++) {
                String op = ops[i];
                if (op.length() == 0)
                    mgr.addSeparator(menuid + submenu);
                else if (op.charAt(0) == ':') {
                    if (op.equals(":.oper"))
                        { mgr.addMenu("oper", "More_operations", menuid); mgr.addSeparator(menuid); }
                    else if (op.equals(":.part"))
                        mgr.addMenu("part", "Partition_entities", menuid);
                    else if (op.equals(":.create"))
                        mgr.addMenu("create", "Create_entities", menuid);
                    // The suffix keeps the leading dot, so after ":.part" the following actions go
                    // to "tree.part"; a ':' entry other than the three known ones still changes
                    // the suffix but creates no menu.
                    submenu = op.substring(1);
                } else if (op.equals(MeshOperationID.ID.DIMENSIONAL.getId()) ||
                           op.equals(MeshOperationID.ID.DIMENSIONAL_VARIANT.getId()))
                    // these operations have an action per space dimension
                    mgr.addAction("mesh"+sdim+"_"+op, menuid + submenu);
                else
                    mgr.addAction("mesh_"+op, menuid + submenu);
            }
        }
        boolean dosep = true;
        // Edit or reset is offered only for non-imported, unlocked, non-study sequences; an
        // automatic sequence gets edit, any other gets reset.
        if (!hasImport && !meshSeq.isLockedMesh() && !studycontrolled) {
            mgr.addSeparator(menuid); dosep = false;
            if (meshSeq.isAutomatic())
                mgr.addAction("mesh_edit", menuid);
            else
                mgr.addAction("mesh_reset", menuid);
        }
        if (studycontrolled) {
            mgr.addSeparator(menuid); dosep = false;
            mgr.addAction(MeshSequenceAction.TYPE.MESH_DISCONNECT_STUDY.getActionId(), menuid);
        }
        // This must run before the isActionEnabled checks below, which read the enabled state for
        // this sequence.
        MeshActionEnabler.refreshActions(meshSeq);
        if (MeshActionEnabler.isActionEnabled(MeshClearAction.TYPE.CLEAR_MESH.getId())) {
            if (dosep)
                { mgr.addSeparator(menuid); dosep = false; }
            mgr.addAction(MeshClearAction.TYPE.CLEAR_MESH.getId(), menuid);
        }
        if (meshSeq.feature().size()>0 && !studycontrolled) {
            if (dosep) 
                { mgr.addSeparator(menuid); dosep = false; }
            mgr.addAction(MeshClearAction.TYPE.DELETE_SEQUENCE.getId(), menuid);
        }
        // dosep is reset so that plot, or statistics when plot is disabled, starts a new block
        // after the clear and delete actions.
        dosep = true;
        if (MeshActionEnabler.isActionEnabled("mesh_plot")) {
            mgr.addSeparator(menuid); dosep = false;
            mgr.addAction("mesh_plot", menuid);
        }
        if (dosep) mgr.addSeparator(menuid);
        mgr.addAction(MeshSequenceAction.TYPE.MESH_STATISTICS.getActionId(), menuid);
        // A third block begins here: export, geometry-from-mesh and import-clear share one leading
        // separator, placed before whichever of them is added first.
        dosep = true;
        if (MeshActionEnabler.isActionEnabled(MeshSequenceAction.TYPE.MESH_EXPORT.getActionId())) {
            if (dosep) mgr.addSeparator(menuid); dosep = false;
            mgr.addAction(MeshSequenceAction.TYPE.MESH_EXPORT.getActionId(), menuid);
        }
        if (MeshActionEnabler.isActionEnabled("create_geometry_from_mesh")) {
            if (dosep) mgr.addSeparator(menuid); dosep = false;
            mgr.addAction("create_geometry_from_mesh", menuid);
        }
        // Import-clear has the same conditions as edit/reset and additionally needs the geometry
        // not to be deformed.
        if (!hasImport && !meshSeq.isLockedMesh() && !meshSeq.getGeom().isDeformed() && !studycontrolled) {
            if (dosep) mgr.addSeparator(menuid); dosep = false;
            mgr.addAction("mesh_ImportClear", menuid);
        }
        // A mesh part always gets its own separator and a view action named with the dimension,
        // such as "view_ModelView3D" for a 3D sequence.
        if (meshSeq.isMeshPart()) {
            mgr.addSeparator(menuid);
            mgr.addAction("view_ModelView"+meshSeq.getSDim()+"D", menuid);
        }
        return mgr;
    }

    @Override
    public CsToolBarManager createContextToolBar(MeshSequence meshSeq,
            MeshFeature meshSel, ContextInfo toolInfo) {
        // The toolbar holds only build-all, and only when the mesh is not locked, so a locked
        // sequence gets an empty toolbar.
        CsToolBarManager mgr = new CsToolBarManager();
        String toolbarid = "settingstoolbar";
        mgr.addToolBar(toolbarid);
        if (!meshSeq.isLockedMesh())
            mgr.addAction(MeshBuildAction.TYPE.BUILD_ALL.getActionId(), toolbarid);
        return mgr;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win, MeshSequence meshSeq,
            MeshFeature meshSel) {
        return new FeatureGroup[0];
    }

    @Override
    public void updateMainToolbar(MeshSequence meshSeq, MeshFeature meshSel,
            DesktopWindow win) {
    }

    @Override
    public void cleanupMainToolbar(Object tag, DesktopWindow win) {
    }

    @Override
    public String getIcon(int index) {
        return null;
    }

}
