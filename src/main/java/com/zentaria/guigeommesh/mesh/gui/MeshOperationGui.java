/*
 * Default GUI handler for a mesh operation: it supplies the icon, the tree context menu and
 * toolbar and the property groups, and keeps the mesh tab's attribute menus in step with the
 * selected feature. updateMainToolbar has to run before the other menu methods, since it stores
 * the static menuPrefix from which updateMenuState and cleanupMainToolbar build menu ids, and that
 * prefix is shared by all instances. It hides all attribute actions, then updateMenuState shows
 * again those matching the feature's allowed sub-operations, walking up through enclosing mesh
 * features. cleanupMainToolbar disables the size, distribution, refinement and attributes entries
 * again.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.mesh.actions.MeshBuildAction;
import com.zentaria.guigeommesh.mesh.actions.MeshSizeAction;
import com.zentaria.guimph.MphMenuManager;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.edit.operations.IGuiMeshOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.StringArrayUtil;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuAction;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public class MeshOperationGui
implements IGuiMeshOperation {
    /**
     * Menu id prefix of the current mesh tab (1D, 2D or 3D), written by updateMainToolbar and read
     * by updateMenuState and cleanupMainToolbar. It stays null until the first updateMainToolbar
     * call, and while it is null cleanupMainToolbar does nothing.
     */
    public static String menuPrefix = null;
    private final String icon;
    private final MeshOperationID.ID operationId;

    /**
     * Uses the generic mesh icon and leaves the operation id null.
     */
    public MeshOperationGui() {
        this("mesh.png");
    }

    public MeshOperationGui(String icon) {
        this.icon = icon;
        this.operationId = null;
    }

    /**
     * Takes the icon from the operation id, so getOperationId() is non-null only for handlers
     * built through this constructor.
     */
    public MeshOperationGui(MeshOperationID.ID operationID) {
        this.icon = operationID.getIcon();
        this.operationId = operationID;
    }

    public MeshOperationID.ID getOperationId() {
        return this.operationId;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Ignores dim and delegates to getIcon(), so a subclass that overrides only getIcon() still
     * gets its icon for every dimension.
     */
    @Override
    public String getIcon(int dim) {
        return this.getIcon();
    }

    /**
     * Package-visible hook: ids returned here are left out of the context menu's sub-operation
     * actions. The default excludes nothing.
     */
    String[] getExcludedSubOperations() {
        return new String[0];
    }

    public CsMenuManager createContextMenu(MeshSequence mseq, MeshFeature meshFeature) {
        CsMenuManager menu = new CsMenuManager();
        menu.addMenu("tree", "Tree", null);
        menu.addAction(MeshBuildAction.TYPE.BUILD_SPECIFIED.getId(), "tree");
        String[] excluded = this.getExcludedSubOperations();
        // Sub-operation actions are added only when the operation allows sub-operations at all.
        // The actions come from the feature's operations list, skipping problem operations and
        // excluded ids, and every element must be an IMeshOperation or the cast fails.
        if (meshFeature.getOperation().getAllowedSubOperations().length > 0) {
            menu.addSeparator("tree");
            Iterator it = meshFeature.feature().getOperations().iterator();
            while (it.hasNext()) {
                IOperation op = (IOperation)it.next();
                if (((IMeshOperation)op).isProblem() || StringArrayUtil.contains(excluded, op.getID())) continue;
                String id = op.getID();
                // Action ids use the raw operation id, without the lowercasing that
                // updateMenuState applies to its tags.
                menu.addAction("mesh_" + id, "tree");
            }
        }
        if (meshFeature.getOperationID().equals("Reference")) {
            menu.addSeparator("tree");
            menu.addAction("expand_reference", "tree");
        }
        return menu;
    }

    public CsToolBarManager createContextToolBar(MeshSequence mseq, MeshFeature meshFeature, ContextInfo ctx) {
        CsToolBarManager m = new CsToolBarManager();
        m.addToolBar("settingstoolbar");
        m.addAction(MeshBuildAction.TYPE.BUILD_SPECIFIED.getId(), "settingstoolbar");
        m.addAction(MeshBuildAction.TYPE.BUILD_ALL.getId(), "settingstoolbar");
        return m;
    }

    /**
     * Shows every property of the operation in one panel, except those already displayed in the
     * operation's selection feature group.
     */
    public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence mseq, MeshFeature feat) {
        PropPanel panel = new PropPanel("thepanel");
        PropertySet properties = feat.getOperation().getPropSet();
        String[] props = properties.getNames();
        String[] intProps = feat.getOperation().getPropertiesDisplayedInSelectionFeatureGroup();
        if (intProps.length > 0) {
            // Removes each selection-group name from the full name list; for example names {a, b,
            // c} minus {b} leave {a, c}. List.remove drops only the first match and ignores names
            // that are not in the list.
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(props));
            String[] selectionProps = intProps;
            int count = intProps.length;
            int index = 0;
            while (index < count) {
                String prop = selectionProps[index];
                list.remove(prop);
                ++index;
            }
            props = list.toArray(new String[list.size()]);
        }
        PropWidgets.addWidgets(window, panel, properties, props, feat.getOperation().displayAsOneColunmInGUI());
        // When no properties remain, no group is returned at all rather than an empty one.
        if (props.length == 0) {
            return new FeatureGroup[0];
        }
        FeatureGroup featureGroup = new FeatureGroup("group", feat.getOperation().getDescription(), panel);
        return new FeatureGroup[]{featureGroup};
    }

    public void updateMainToolbar(MeshSequence mseq, MeshFeature feat, DesktopWindow window) {
        // A space dimension outside 1 to 3 leaves menuPrefix at its previous value, which is null
        // if no earlier call set it. The last case needs no break.
        switch (mseq.getSDim()) {
            case 1: {
                menuPrefix = MphMenuManager.Tab.MESH_1D.getId();
                break;
            }
            case 2: {
                menuPrefix = MphMenuManager.Tab.MESH_2D.getId();
                break;
            }
            case 3: {
                menuPrefix = MphMenuManager.Tab.MESH_3D.getId();
            }
        }
        String m = menuPrefix + "@attributes.attributes_menu";
        CsMenuItem[] items = window.getMenuManager().getMenu(m).getMenuItems();
        int count = items.length;
        int index = 0;
        // Hides every action in the attributes menu and then disables the menu, so updateMenuState
        // starts from a blank state and only shows what this feature allows.
        while (index < count) {
            CsMenuItem item = items[index];
            if (item instanceof CsMenuAction) {
                window.getActionManager().getAction(new CsActionInfo(item.getTag())).setVisible(false);
            }
            ++index;
        }
        window.getMenuManager().getMenu(m).setEnabled(false);
        // All flags start false and are only switched on as matching sub-operations are found,
        // here or in enclosing features.
        this.updateMenuState(mseq, feat, window, false, false, false, false);
    }

    /**
     * Sets the visibility and enabled state of the attribute menus for one feature. The three
     * flags and foundAny carry results from a nested feature and are only ever switched on here,
     * never off.
     */
    public void updateMenuState(MeshSequence mseq, MeshFeature meshFeature, DesktopWindow window, boolean sizeEnabled, boolean distributionEnabled, boolean refinementEnabled, boolean foundAny) {
        boolean sizeMenuEnabled = sizeEnabled;
        boolean distributionMenuEnabled = distributionEnabled;
        boolean refinementMenuEnabled = refinementEnabled;
        boolean foundAnyMenu = foundAny;
        // A null feature leaves every menu as it is; this also stops the recursion.
        if (meshFeature == null) {
            return;
        }
        // True when the container of the feature's container is not the sequence itself, so the
        // feature is nested inside another feature.
        boolean isSub = mseq != meshFeature.getContainer().getContainer();
        String m = menuPrefix + "@attributes.attributes_menu";
        int enabledAtt = 0;
        // A problem operation adds nothing, but the size, distribution and refinement entries
        // below are still set from the incoming flags.
        if (!meshFeature.getOperation().isProblem()) {
            String[] subOps = meshFeature.getOperation().getAllowedSubOperations();
            int count = subOps.length;
            int index = 0;
            while (index < count) {
                String op = subOps[index];
                // The hidden id is skipped. Size, distribution and refinement only set their
                // flags, since they have menus of their own; any other id enables the attributes
                // menu and shows each action whose tag contains mesh_ plus the lowercased id.
                if (!op.equals(MeshOperationID.ID.HIDDEN.getId())) {
                    if (op.equals(MeshOperationID.ID.SIZE.getId())) {
                        sizeMenuEnabled = true;
                    } else if (op.equals(MeshOperationID.ID.DISTRIBUTION.getId())) {
                        distributionMenuEnabled = true;
                    } else if (op.equals(MeshOperationID.ID.REFINEMENT.getId())) {
                        refinementMenuEnabled = true;
                    } else {
                        foundAnyMenu = true;
                        window.getMenuManager().getMenu(m).setEnabled(true);
                        // Lowercasing uses the English locale, and matching is by substring, so an
                        // action tag that has this fragment inside a longer name is shown as well.
                        String lowOp = "mesh_" + op.toLowerCase(Locale.ENGLISH);
                        CsMenuItem[] items = window.getMenuManager().getMenu(m).getMenuItems();
                        int itemCount = items.length;
                        int itemIndex = 0;
                        while (itemIndex < itemCount) {
                            CsMenuItem item = items[itemIndex];
                            if (item instanceof CsMenuAction && item.getTag().contains(lowOp)) {
                                window.getActionManager().getAction(new CsActionInfo(item.getTag())).setVisible(true);
                                ++enabledAtt;
                            }
                            ++itemIndex;
                        }
                    }
                }
                ++index;
            }
        }
        // Undo the enable above when no matching action was found, unless a nested feature
        // already enabled the attributes menu.
        if (enabledAtt == 0 && !foundAny) {
            window.getMenuManager().getMenu(m).setEnabled(false);
        }
        // Builds the size submenu id as the prefix, then @attributes., the lowercased size id and
        // _menu, the same form disableMenus uses.
        String sizeMenu = menuPrefix + "@attributes." + MeshOperationID.ID.SIZE.getId().toLowerCase(Locale.ENGLISH) + "_menu";
        window.getMenuManager().getMenu(sizeMenu).setEnabled(sizeMenuEnabled);
        // The size action is looked up with the same actionTag arguments as in disableMenus, so
        // both methods address the same action.
        window.getActionManager().getAction(MeshSizeAction.actionTag(MeshOperationID.ID.SIZE, 5)).setEnabled(sizeMenuEnabled);
        window.getActionManager().getAction("mesh_" + MeshOperationID.ID.DISTRIBUTION.getId().toLowerCase(Locale.ENGLISH) + "_attrib").setEnabled(distributionMenuEnabled);
        window.getActionManager().getAction("mesh_" + MeshOperationID.ID.REFINEMENT.getId().toLowerCase(Locale.ENGLISH) + "_attrib").setEnabled(refinementMenuEnabled);
        // Continue with the enclosing feature of a nested feature
        if (isSub && meshFeature.getContainer().getContainer() instanceof MeshFeature) {
            // The flags are passed up the chain and can only turn on, so the enclosing feature
            // adds to what the nested one enabled. enabledAtt restarts at zero, and foundAnyMenu
            // keeps an attributes menu enabled by a nested feature from being disabled again.
            this.updateMenuState(mseq, (MeshFeature)meshFeature.getContainer().getContainer(), window, sizeMenuEnabled, distributionMenuEnabled, refinementMenuEnabled, foundAnyMenu);
        }
    }

    /**
     * Returns early when no updateMainToolbar call has set the prefix yet.
     */
    public void cleanupMainToolbar(Object view, DesktopWindow window) {
        if (menuPrefix == null) {
            return;
        }
        MeshOperationGui.disableMenus(window.getActionManager(), window.getMenuManager(), menuPrefix);
    }

    /**
     * Static, so it can be called with any pair of managers and any prefix. It disables the size
     * submenu, the size, distribution and refinement actions and the attributes menu, the same ids
     * updateMenuState switches on.
     */
    public static void disableMenus(CsActionManager actionManager, CsMenuManager menuManager, String mainMenuName) {
        String sizeId = MeshOperationID.ID.SIZE.getId().toLowerCase(Locale.ENGLISH);
        menuManager.getMenu(mainMenuName + "@attributes." + sizeId + "_menu").setEnabled(false);
        actionManager.getAction(MeshSizeAction.actionTag(MeshOperationID.ID.SIZE, 5)).setEnabled(false);
        String distributionId = MeshOperationID.ID.DISTRIBUTION.getId().toLowerCase(Locale.ENGLISH);
        actionManager.getAction("mesh_" + distributionId + "_attrib").setEnabled(false);
        String refinementId = MeshOperationID.ID.REFINEMENT.getId().toLowerCase(Locale.ENGLISH);
        actionManager.getAction("mesh_" + refinementId + "_attrib").setEnabled(false);
        menuManager.getMenu(mainMenuName + "@attributes.attributes_menu").setEnabled(false);
    }
}
