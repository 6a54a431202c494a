/*
 * Provides the default tree context menu, settings toolbar, icon and settings groups for geometry
 * sequence features, and is the base that the defeature UIs extend. Menu and toolbar entries
 * depend on where the feature sits relative to the sequence's finalize feature, found by comparing
 * the index of each tag in the feature list. Overridable predicates such as canBuildSpecified and
 * canAddSubMenus gate menu entries for subclasses. getFeatureGroups turns each FeatureGroupInfo of
 * the operation into a group of property widgets and appends the optional result-selection group
 * from createResultGroup.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geom.GeometryOperation;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.actions.CompositeCurveFromFeaturesAction;
import com.zentaria.guigeommesh.geom.actions.GeomBuildAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.AppearanceFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeomFeatureUi extends DrawOrSketchOperation {

  /**
   * Passed to PropWidgets.addGroupWidgets for each group; subclasses set it through the
   * constructors.
   */
  protected boolean enableSharedProps = true;

  /**
   * When null, getIcon falls back to "geometry.png".
   */
  private String iconName = null;

  public GeomFeatureUi() {
  }

  public GeomFeatureUi(boolean enableSharedProps) {
    this.enableSharedProps = enableSharedProps;
  }

  public GeomFeatureUi(boolean enableSharedProps, String iconName) {
    this.enableSharedProps = enableSharedProps;
    this.iconName = iconName;
  }

  public CsMenuManager createContextMenu(GeomSequence seq, GeomFeature feat, String objectSelected) {
    CsMenuManager pMenuManager = new CsMenuManager();

    // Both flags start true, so outside the CAD desktop the build entries depend only on the can*
    // predicates.
    boolean clampTagIndex = true;
    boolean lessThanstrong = true;
    if (SystemUtil.isCadDesktop()) {
      // n1 is the finalize feature's position and n2 this feature's. For example, with both at
      // index 3, clampTagIndex is true and lessThanstrong false, so "build specified" is offered
      // but "build preceding" is not.
      int n1 = seq.feature().index(seq.getFinalizeFeature().tag());
      int n2 = seq.feature().index(feat.tag());
      clampTagIndex = n1 <= n2;
      lessThanstrong = n1 < n2;
    }

    pMenuManager.addMenu("tree", "Tree", null);

    if (clampTagIndex && this.canBuildSpecified(seq, feat)) {
      pMenuManager.addAction(GeomBuildAction.TYPE.BUILD_SPECIFIED.getActionName(), "tree");
    }
    if (lessThanstrong && this.canBuildPreceding(seq, feat)) {
      pMenuManager.addAction(GeomBuildAction.TYPE.BUILD_PRECEDING.getActionName(), "tree");
    }

    if (this.canStepInto(seq, feat)) {
      pMenuManager.addAction(GeomBuildAction.TYPE.STEP_INTO.getActionName(), "tree");
    }

    if (this.canAddSubMenus(seq, feat)) {
      GeomFeatureUi.addAddMenus(seq, feat, pMenuManager, "tree", true);
    }

    return pMenuManager;
  }

  public void addMultiSelectContextMenu(ContextInfo context, CsMenuManager cm, String parentId, List<Object> selectedFeatures) {
    // The composite-curve action is offered only in geometry sketch mode and only when
    // collectCompositeCurveTags returns non-null for the selection.
    if (SystemUtil.isGeomSketch()
      && CompositeCurveFromFeaturesAction.collectCompositeCurveTags(selectedFeatures) != null) {
      cm.addAction("geom_composite_curve_from_features", "tree");
    }
  }

  /**
   * Can build selected.
   */
  protected boolean canBuildSpecified(GeomSequence seq, GeomFeature feat) {

    // Returns true by default; subclasses override it to hide "build specified".
    return true;
  }

  protected boolean canBuildPreceding(GeomSequence seq, GeomFeature feat) {
    return true;
  }

  /**
   * Returns false by default, so step-into is hidden unless a subclass allows it.
   */
  protected boolean canStepInto(GeomSequence seq, GeomFeature feat) {

    return false;
  }

  /**
   * Whether the add before/after menus are shown in the tree context menu.
   */
  protected boolean canAddSubMenus(GeomSequence seq, GeomFeature feat) {
    return true;
  }

  /**
   * Show the highlight button in the settings toolbar.
   */
  public boolean hasHighlightResultButtonInSettings(GeomSequence seq, GeomFeature feat) {

    // show in build before finalize
    if (seq.isHasFinalize()) {
      // Uses the linear feature list, unlike the menu code which uses feature(). For example, with
      // finalize at 5 a feature at 2 returns true, and a feature at 5 or 7 returns false.
      int finalizeTagIndex = seq.getFeatureLinear().index(seq.getFinalizeFeature().tag());
      int featureTagIndex = seq.getFeatureLinear().index(feat.tag());
      if (featureTagIndex < finalizeTagIndex) {
        return true;
      }
    } else {
      // Without a finalize feature the button is always shown.
      return true;
    }
    return false;
  }

  /**
   * Adds the "Add before" and "Add after" menus; features after the finalize feature get none,
   * the finalize feature itself only gets "Add before".
   */
  public static void addAddMenus(GeomSequence seq, GeomFeature feat, CsMenuManager menuManager, String parentId,
    boolean inTree) {
    // Features inside a sub-feature get no add menus at all, not even the separator.
    if (feat.isInSubFeature()) {
      return;
    }
    String[] menuNames = {"Add_before", "Add_after"};
    if (seq.isHasFinalize()) {
      int featureTagIndex = seq.feature().index(feat.tag());
      int finalizeTagIndex = seq.feature().index(seq.getFinalizeFeature().tag());
      // For example, with finalize at index 4 a feature at 5 gets nothing, one at 4 gets only "Add
      // before", and one at 2 gets both menus.
      if (featureTagIndex > finalizeTagIndex) {
        return;
      }
      if (featureTagIndex == finalizeTagIndex) {
        menuNames = new String[]{"Add_before"};
      }
    }
    if (inTree) {
      // The separator is added only in the tree menu, setting the add menus apart from the build
      // entries.
      menuManager.addSeparator(parentId);
    }
    for (String menuName : menuNames) {
      // Locale.ENGLISH keeps the tag independent of the default locale; "Add_before" becomes
      // "add_before".
      String menuTag = menuName.toLowerCase(Locale.ENGLISH);
      String label = menuName;
      if (!inTree) {
        // Outside the tree only the label gets the "_selected" suffix, while the tag stays the
        // same.
        label = label + "_selected";
      }
      menuManager.addMenu(menuTag, label, parentId);
      // Actions are placed by a dotted path, for example "tree.add_before".
      String menuPath = parentId + "." + menuTag;
      // Each action tag joins "geom_", the menu tag and an operation id, for example
      // "geom_add_before_" followed by FIRST_ADD_OPERATION's string; every menu gets the same four
      // operations.
      menuManager.addAction(new CsActionInfo("geom_" + menuTag + "_"
        + GeomOperationID.ID.FIRST_ADD_OPERATION.toString(), CsActionInfo.Type.ADD_FEATURE), menuPath);
      menuManager.addAction(new CsActionInfo("geom_" + menuTag + "_"
        + GeomOperationID.ID.SECOND_ADD_OPERATION.toString(), CsActionInfo.Type.ADD_FEATURE), menuPath);
      menuManager.addAction(new CsActionInfo("geom_" + menuTag + "_"
        + GeomOperationID.ID.THIRD_ADD_OPERATION.toString(), CsActionInfo.Type.ADD_FEATURE), menuPath);
      menuManager.addAction(new CsActionInfo("geom_" + menuTag + "_"
        + GeomOperationID.ID.FOURTH_ADD_OPERATION.toString(), CsActionInfo.Type.ADD_FEATURE), menuPath);
    }
  }

  public CsToolBarManager createContextToolBar(GeomSequence seq, GeomFeature feat, ContextInfo contextInfo) {

    CsToolBarManager pToolBarManager = new CsToolBarManager();
    pToolBarManager.addToolBar("settingstoolbar");

    // Same CAD desktop check as createContextMenu: the build drop-down appears there only when the
    // feature is at or after the finalize feature.
    boolean clampTagIndex = true;
    if (SystemUtil.isCadDesktop()) {
      int n1 = seq.feature().index(seq.getFinalizeFeature().tag());
      int n2 = seq.feature().index(feat.tag());
      clampTagIndex = n1 <= n2;
    }

    if (clampTagIndex && this.canBuildSpecified(seq, feat)) {
      // Adds a drop-down "toolbar_build" whose main action is "geom_build_selected_menu", and
      // nests build-preceding under it through the path "settingstoolbar.toolbar_build".
      pToolBarManager.addMenuWithAction("toolbar_build", "",
        new CsActionInfo("geom_build_selected_menu"), "settingstoolbar");

      pToolBarManager.addAction(new CsActionInfo(GeomBuildAction.TYPE.BUILD_PRECEDING.getActionName()), "settingstoolbar.toolbar_build");
    }

    // show in build before finalize
    if (seq.isHasFinalize()) {
      int finalizeTagIndex = seq.getFeatureLinear().index(seq.getFinalizeFeature().tag());
      int featureTagIndex = seq.getFeatureLinear().index(feat.tag());
      // Before the finalize feature "build all objects" is shown; at or after it, or when there is
      // no finalize feature, "build all" is shown.
      if (featureTagIndex < finalizeTagIndex) {
        pToolBarManager.addAction(GeomBuildAction.TYPE.BUILD_ALL_OBJECTS.getActionName(), "settingstoolbar");
      } else {
        pToolBarManager.addAction(GeomBuildAction.TYPE.BUILD_ALL.getActionName(), "settingstoolbar");
      }
    } else {
      pToolBarManager.addAction(GeomBuildAction.TYPE.BUILD_ALL.getActionName(), "settingstoolbar");
    }

    if (this.hasHighlightResultButtonInSettings(seq, feat)) {
      pToolBarManager.addAction("highlight_result", "settingstoolbar");
    }
    return pToolBarManager;
  }

  public String getIcon() {
    if (iconName != null) {
      return iconName;
    }
    return "geometry.png";
  }

  @Override
  public String getIcon(int style) {
    return getIcon();
  }

  public FeatureGroup[] getFeatureGroups(DesktopWindow cs, GeomSequence seq, GeomFeature feat) {

    PropertySet pPropset = feat.getOperation().getPropSet();

    List<FeatureGroupInfo> cGroupInfo = feat.getOperation().getGUIGroupInfoList();

    // The capacity leaves room for the optional result group.
    ArrayList<FeatureGroup> groups = new ArrayList<FeatureGroup>(cGroupInfo.size() + 1);
    int i = 0;
    for (FeatureGroupInfo info : cGroupInfo) {

      // Panel and group tags are numbered by position ("thepanel0", "group0", and so on), so they
      // stay distinct across groups.
      PropPanel infoPanel = new PropPanel("thepanel" + i);

      PropWidgets.addGroupWidgets(cs, infoPanel, pPropset, info.getItemNames(), enableSharedProps,
        false, false, info.getSharedPropNames());

      FeatureGroup infoGroup = createInfoGroup(feat, info, "group" + i, infoPanel);

      groups.add(infoGroup);
      i++;
    }

    FeatureGroup resultGroup = createResultGroup(cs, feat);
    if (resultGroup != null)
      groups.add(resultGroup);

    return groups.toArray(new FeatureGroup[groups.size()]);
  }

  protected FeatureGroup createResultGroup(DesktopWindow desktop, GeomFeature feat) {

    IGeomOperation op = feat.getOperation();
    PropertySet propset = op.getPropSet();
    String[] selProps = op.getSelectionsOfResultProps();
    // An empty array means the operation has no result selections, so no group is built and
    // callers must handle null.
    if (selProps.length == 0) {
      return null;
    }

    PropPanel panel = new PropPanel("selresult_panel");
    PropWidgets.addPropWidgets(desktop, panel, propset, selProps);

    FeatureGroup group = null;
    // Operations that are a GeometryOperation and support color get an AppearanceFeatureGroup; all
    // others get a plain FeatureGroup with the same tag, title and panel.
    if (feat.getOperation() instanceof GeometryOperation &&
      ((GeometryOperation) feat.getOperation()).supportsColor(false)) {
      group = new AppearanceFeatureGroup("selresult_group",
        "Selections_of_resulting_entities", panel, true, true);
    } else {
      group = new FeatureGroup("selresult_group", "Selections_of_resulting_entities", panel);
    }

    return group;
  }

  public boolean getEnableSharedProps() {
    return this.enableSharedProps;
  }

  /**
   * The window is cast to MphDesktopWindow, so callers must pass one.
   */
  public void updateMainToolbar(GeomSequence geomSeq, GeomFeature geomFeat, DesktopWindow window) {
    ((MphDesktopWindow) window).getGeomMeshActionUpdater().updateActions();
  }

  public void cleanupMainToolbar(Object context, DesktopWindow window) {
    //Update main toolbar if context is no longer an feature
    MphDesktopWindow moddesktop = (MphDesktopWindow) window;
    // The main toolbar is refreshed only when the model context is no longer a GeomFeature.
    if (!(moddesktop.getModelContext().getContext() instanceof GeomFeature)) {
      moddesktop.getGeomMeshActionUpdater().updateActions();
    }
  }

  public FeatureViewID getFeatureViewID() {
    return FeatureViewID.GEOMFEATURE;
  }

  /**
   * Subclasses can override this to wrap the widget differently; the default takes the name and
   * the expandable and expanded state from the FeatureGroupInfo.
   */
  protected FeatureGroup createInfoGroup(GeomFeature feat, FeatureGroupInfo info, String tag, CsWidget widget) {
    return new FeatureGroup(tag, info.getGroupName(),
      widget,
      info.isExpandable(),
      info.isExpanded());
  }
}
