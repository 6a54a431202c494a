/*
 * Supplies a minimal UI for a geometry feature built from a deformed mesh. It provides a tree
 * context menu with measure, optional export and add-mesh entries, and an empty context toolbar.
 * Settings show as a single group listing every property of the feature's operation. Multi-select
 * menus and main-toolbar update and cleanup do nothing, and the highlight-result button is never
 * offered.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceAction;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.List;

public class DeformedMeshGeomUi extends DrawOrSketchOperation {

    private static final boolean deformedFlag = false;
    private static final String deformedIconName = "geometry_from_deformed_mesh.png";

    public CsMenuManager createContextMenu(GeomSequence seq, GeomFeature feat, String objectSelected) {
        CsMenuManager pMenuManager = new CsMenuManager();

        pMenuManager.addMenu("tree", "Tree", null);
        pMenuManager.addAction(GeomSequenceAction.TYPE.GEOM_MEASURE.getTagName(), "tree");

        // Export is offered only when the sequence has non-empty output.
        if (seq.hasNonEmptyOutput()) {
            pMenuManager.addAction(GeomSequenceAction.TYPE.GEOM_EXPORT.getTagName(), "tree");
        }
        pMenuManager.addSeparator("tree");
        // Set apart from measure and export by a separator, and added whether or not there is
        // output.
        pMenuManager.addAction("mesh_addmesh", "tree");

        return pMenuManager;
    }

    public void addMultiSelectContextMenu(ContextInfo context, CsMenuManager cm, String parentId, List<Object> selectedFeatures) {
    }

    /**
     * Returns a manager with no toolbars or actions, so no settings toolbar items appear for this
     * feature.
     */
    public CsToolBarManager createContextToolBar(GeomSequence seq, GeomFeature feat, ContextInfo i) {

        CsToolBarManager pToolBarManager = new CsToolBarManager();

        return pToolBarManager;
    }

    public String getIcon() {
        if (deformedIconName != null)
            return deformedIconName;
        return "geometry.png";
    }

    @Override
    public String getIcon(int style) {
        return getIcon();
    }

    public FeatureGroup[] getFeatureGroups(DesktopWindow cs, GeomSequence seq, GeomFeature feat) {

        PropPanel thepanel = new PropPanel("thepanel");

      PropertySet propset = feat.getOperation().getPropSet();

      // Passes every name from the operation's property set, in the order getNames returns them,
      // so no property is filtered out.
      PropWidgets.addWidgets(cs, thepanel, propset, propset.getNames(),false);
      // Only one group is returned; unlike GeomFeatureUi there are no per-info groups and no
      // result-selection group.
      FeatureGroup source = new FeatureGroup("group", feat.getOperation().getDescription(), thepanel);

        return new FeatureGroup[]{source};
    }

    public void updateMainToolbar(GeomSequence geomSeq, GeomFeature geomFeat, DesktopWindow window) {
    }

    public void cleanupMainToolbar(Object context, DesktopWindow window) {
    }

    public FeatureViewID getFeatureViewID() {
        return FeatureViewID.GEOMFEATURE;
    }

    public boolean hasHighlightResultButtonInSettings(GeomSequence seq, GeomFeature feat) {
        return false;
    }
}
