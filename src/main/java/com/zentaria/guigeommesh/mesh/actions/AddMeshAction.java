/*
 * Creates a mesh sequence for the geometry sequence found from the current context object, while
 * the geometry's automatic switch to CAD is blocked. updateContextType reads the menu-context
 * string and picks a ribbon-tab context for the mesh tabs, otherwise a standard one. After
 * doAction, isCreated reports whether a mesh was made and focus was left where it was. The action
 * is undoable and asks for a large button.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.MphMenuManager;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.GeomAutoSwitchGuard;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.SubMeshListFeatureData;
import com.zentaria.model.featuredata.SubModelFactory;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class AddMeshAction extends MphContextAction {

    public static final String ADD_MESH_KEY = "mesh_addmesh";

    /**
     * Set true as soon as a mesh is created, then cleared again when focus moves to the new mesh;
     * read through isCreated.
     */
    private boolean created;

    public AddMeshAction() {
        super(ADD_MESH_KEY, "Mesh", new CsIcon("mesh.png"));

        // On the .NET platform the label is replaced by the key "Add_mesh".
        if (SystemUtil.isDotNet()) {
            setText("Add_mesh");
        }
    }

    protected AddMeshAction(String id, String text, CsIcon icon) {
        super(id, text, icon);
    }

    protected void updateContextType() {
        String menuContext = getMenuContext();
        // The context must equal "<tab id>@mesh" for the home tab or "<tab id>@build" for the 1D,
        // 2D or 3D mesh tabs; any other string, or null, gives STANDARD.
        if (String.valueOf(MphMenuManager.Tab.HOME.getId()).concat("@mesh").equals(menuContext) ||
                String.valueOf(MphMenuManager.Tab.MESH_1D.getId()).concat("@build").equals(menuContext) ||
                String.valueOf(MphMenuManager.Tab.MESH_2D.getId()).concat("@build").equals(menuContext) ||
                String.valueOf(MphMenuManager.Tab.MESH_3D.getId()).concat("@build").equals(menuContext)){      
            setContextType(MphContextAction.ContextType.RIBBON_TAB);
        } else {
            setContextType(MphContextAction.ContextType.STANDARD);
        }
    }

    protected void doAction() {
        Model model = getContextModel();
        Object context = getContextObject();
        // Each recognised context class supplies its geometry sequence; any other context leaves
        // this null, so nothing is created.
        GeomSequence sequence = null;
        if (context instanceof SubMeshListFeatureData) {
            sequence = ((SubMeshListFeatureData)context).getGeomSequence();
        } else if (context instanceof GeomFeature) {
            sequence = ((GeomFeature)context).getSequence();
        } else if (context instanceof MeshSequence) {
            sequence = ((MeshSequence)context).getGeom();
        } else if (context instanceof ModelNode) {
            sequence = ((ModelNode)context).getGeom();
        }
        if (sequence != null && GeomAutoSwitchGuard.canAutoSwitch(getMphDesktop(), sequence)) {
            try {
                // Auto-switching to CAD stays off while the mesh is created; the finally block
                // turns it back on even if creation throws.
                sequence.setAllowAutoSwitchToCad(false);
                // The tag is made unique from the base "mesh" so it cannot clash with existing
                // meshes; the new mesh is bound to the geometry by its tag.
                MeshSequence meshSequence = model.mesh().create(model.mesh().uniquetag("mesh"), sequence.tag());
                created = true;
                IModelDesktopDataModel ddm = getMphDesktop().getDesktopDataModel();
                SubMeshListFeatureData smfd = SubModelFactory.instance().createSubMeshListFeatureData(ddm, model.modelNode(sequence.model()));
                // If the model node's mesh list now has more than one child, the new mesh gets
                // context and focus and created is cleared; with only one child, created stays
                // true.
                if (smfd.getChildren(null, ddm, getMphDesktop().getWindowType()).size() > 1) {
                    getMphDesktop().getModelContext().setContextAndSetFocus(meshSequence);
                    created = false;
                }
            } finally {
                sequence.setAllowAutoSwitchToCad(true);
            }
        }
    }

    public boolean isCreated() {
        return created;
    }

    protected UndoType getActionUndoType() {
        return UndoType.UNDOABLE;
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        return CsAction.ActionSize.LARGE;
    }
}
