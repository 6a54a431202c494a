/*
 * Builds the menus, toolbar and property panels shown for a geometry sequence. createContextMenu
 * fills a "tree" menu: it adds sequence-level actions and calls addOperationMenus. That method
 * walks the GUI groups, gathers entries through collectOperations or collectDynamicOperations, and
 * hands each group to addGroupItems, which creates or reuses the submenu and appends the actions.
 * The static create*Menu builders first resolve the active sequence with getActiveSequence and
 * return null when none matches the work-plane flag. No state is kept between calls: each builder
 * writes into a CsMenuManager it creates or receives, and a parent menu must exist before items
 * are added under its id.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID.AddSeparator;
import com.zentaria.geommesh.geom.GeomOperationID.GUI_GROUP;
import com.zentaria.geommesh.geom.GeomOperationID.ID;
import com.zentaria.geommesh.geom.GeomOperationID.OperationInfo;
import com.zentaria.geommesh.geom.GeometryOperation;
import com.zentaria.geommesh.geom.PartDependencies;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.actions.GeomAddPartInstanceActionInfo;
import com.zentaria.guigeommesh.geom.actions.GeomBuildAction;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ColorThemeAction;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.ModelEntityPropSetFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.properties.ModelEntityPropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.license.LicenseCheck;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GeomContextMenus extends DrawOrSketchOperation
{
  /**
   * Pairs an operation action id with its display label. The natural order compares labels with
   * String.compareTo, so sorting is case-sensitive and not locale-aware: "Zeta" sorts before
   * "alpha". The raw Comparable cast throws ClassCastException for any other type, and a null
   * label throws NullPointerException.
   */
  private static class MenuEntry implements Comparable
  {
    String actionId;
    String label;

    MenuEntry(String actionId, String label)
    {
      this.actionId = actionId;
      this.label = label;
    }

    public int compareByLabel(MenuEntry e)
    {
      return this.label.compareTo(e.label);
    }
    
    @Override
    public int compareTo(Object o)
    {
      return this.compareByLabel((MenuEntry)o);
    }
  }
  
  public String getIcon()
  {
    return null;
  }

  /**
   * The option mask is ignored, so every variant gets the same null icon.
   */
  @Override
  public String getIcon(int optionMask)
  {
    return getIcon();
  }

  public CsMenuManager createContextMenu(GeomSequence sequence,
                                         GeomFeature feature, String context)
  {
    CsMenuManager mgmr = new CsMenuManager();
    mgmr.addMenu("tree", "Tree", null);
    
    // A loaded subsequence gets a reduced menu: no Build All, no licensed groups, and none of the
    // measure, insert, export or clear actions.
    boolean isLoadedSubseq = sequence.isSubsequence() &&
      sequence.loaded();

    if (!isLoadedSubseq) {      
      // The Build All menu shoud be here.
      mgmr.addAction(GeomBuildAction.TYPE.BUILD_ALL.getActionId(), "tree");
    }

    boolean isCadpsModifiable = isCadpsModifiable(sequence);
    // The licensed flag needs both a PMS license for this sequence's SDim and a sequence that is
    // not a loaded subsequence.
    addOperationMenus(mgmr, sequence, isCadpsModifiable, 
        LicenseCheck.hasPmsLicense(sequence.getSDim()) && !isLoadedSubseq, isLoadedSubseq);

    // The whole block of sequence actions is skipped on the CAD desktop.
    if (!isLoadedSubseq && !SystemUtil.isCadDesktop()) {
      mgmr.addSeparator("tree");
      if (sequence.isSubsequence() && !sequence.localParam().isVisible()) {
        mgmr.addAction("local_parameters", "tree");
      }
      mgmr.addAction(GeomSequenceAction.TYPE.GEOM_MEASURE.getActionId(), "tree");
      
      mgmr.addAction("geom_insert_sequence_from_file", "tree");
      
      if (sequence.hasNonEmptyOutput()) {
        mgmr.addAction(GeomSequenceAction.TYPE.GEOM_EXPORT.getActionId(), "tree");      
      }

      if (!sequence.isEmptySequence()) {
        mgmr.addAction("geom_clear", "tree");
      }
      
      // The model view action id embeds the SDim, so SDim 3 gives "view_ModelView3D". Only
      // subsequences that are not local get it.
      if (sequence.isSubsequence()) {
        if (!sequence.isLocalSubsequence()) {
          mgmr.addSeparator("tree");
          mgmr.addAction("view_ModelView" + sequence.getSDim()+"D", "tree");
        }
      }
    }
    return mgmr;
  }
  
  /**
   * Groups are visited in enum declaration order, or in the two-entry order on the CAD desktop, so
   * the menu follows that order. Each group passes a chain of filters: it must be in the menu, CAD
   * groups need isCadpsModifiable, and licensed groups need pmsHasLicense. PARTS is handled
   * separately.
   */
  static void addOperationMenus(CsMenuManager mgmr, 
                   GeomSequence sequence, boolean isCadpsModifiable, 
                   boolean pmsHasLicense, 
                   boolean isLoadedSubseq) {
    
    int sDim = sequence.getSDim();
    // A current() equal to the empty string also counts as empty here. This flag only gates the
    // defeature commands in addGroupItems.
    boolean isEmptySequence = (sequence.current().equals("") ||
                               sequence.isEmptySequence());
    List<IOperation> ops = sequence.feature().getOperations();

    GUI_GROUP[] groups = SystemUtil.isCadDesktop() ?
      new GUI_GROUP[] { GUI_GROUP.CAD_DESKTOP, GUI_GROUP.VIRTUAL_OPERATIONS } :
      GUI_GROUP.values();
    
    for(GUI_GROUP group : groups) {
      if (!group.isInMenu()) {
        continue; // should not be included in a menu
      } 
      if ((group == GUI_GROUP.CAD_TOOLS ||  
           group == GUI_GROUP.CAD_OPERATIONS ||
           group == GUI_GROUP.DYNAMIC ||
           group == GUI_GROUP.DEFEATURING) && !isCadpsModifiable) {
        continue;
      }

      if ((group == GUI_GROUP.LICENSED_OPERATIONS ||
           group == GUI_GROUP.LICENSED_TOOLS) && !pmsHasLicense) {
        continue;
      }
      
      // With expanded false, addPartsMenu puts a separator before the Parts submenu and leaves out
      // the create and load actions.
      if (group == GUI_GROUP.PARTS) {
        addPartsMenu(mgmr, "tree", sequence, false);
        continue;
      }
      
      // A fresh list per group keeps entries from leaking into the next group.
      ArrayList<MenuEntry> list = new ArrayList<MenuEntry>();

      if (group == GUI_GROUP.DYNAMIC) {
        collectDynamicOperations(ops, list);
      } else {
        collectOperations(sequence, isCadpsModifiable, ops, group, list);
      }

      // DEFEATURING is passed on even with an empty list, because its commands come from
      // GeomDefeatures and not from the operation list.
      if (list.size() != 0 || group == GUI_GROUP.DEFEATURING) { // Defeature
        addGroupItems(group, sDim, isEmptySequence, mgmr, list, 
                      isCadpsModifiable, "tree", false, 
                      sequence.isCumulativeSelectionsVisible());
      }
    }
  }

  /**
   * Only operations whose id equals its canonical form and whose group matches are considered. The
   * first matching exclusion wins. Callers pass isCadpsModifiable as isSDM, so CAD_MODIFY needs
   * that.
   */
  public static void collectOperations(GeomSequence sequence, 
          boolean isSDM, List<IOperation> ops, GUI_GROUP group, 
          ArrayList<MenuEntry> list) {
    // This needs only the cadps license and representation. Unlike isCadpsModifiable, it does not
    // depend on the CAD license or on the loaded state.
    boolean isCadpsRep = isCadpsSequence(sequence);
    for(IOperation o : ops) {
      String operID = o.getID();

      // The info is looked up before the canonical check because both the group test and the label
      // come from it.
      OperationInfo idh = ID.getInfo(operID);
      if (operID.equals(ID.getCanonicalId(operID)) &&
          idh.getGuiGroup() == group) {
        boolean addThis = true;
        if (o.getID().equals(ID.CAD_MODIFY.toString()) && !isSDM) {
          addThis = false;
        } else if (!isCadpsRep &&
                   (o.getID().equals(ID.THICKEN.toString()) ||
                    o.getID().equals(ID.KNIT.toString()) ||
                    o.getID().equals(ID.CAP_FACES.toString()) ||
                    o.getID().equals(ID.DELETE_FACES.toString()) ||
                    o.getID().equals(ID.DETACH_FACES.toString()))) {
          addThis = false;                               
        } else if (o.getID().equals(ID.FORM_ASSEMBLY.toString()) && 
                   !hasPartOperation(sequence)) {
          addThis = false;
        } else if (sequence.getSDim() == 2 && 
                   o.getID().equals(ID.EDGES.toString()))  {
          // Not offered in 2D.
          addThis = false;                   
        }

        if(addThis) {
          // For SDim 3 and operation id X the action id becomes "geom3_X". Every other operation
          // uses "geom_X".
          if (o.getID().equals(ID.HYBRID_PART.toString())) {
            // Separate action ids per space dimension
            list.add(new MenuEntry("geom" + sequence.getSDim() + "_" + operID,
                                      FlLocale.getString(idh.getDescriptionKey())));            
          } else {
            list.add(new MenuEntry("geom_" + operID,
                                      FlLocale.getString(idh.getDescriptionKey())));
          }
        }
      }
    }
  }

  /**
   * A work plane always qualifies. Otherwise every geometry sequence in the model is scanned,
   * including seq itself. The method returns true at the first 3D main geometry outside a derived
   * extra dimension that has a feature with the PART_INSTANCE operation id.
   */
  public static boolean hasPartOperation(GeomSequence seq) {    
    if (seq.isWorkPlane()) {
      return true;
    }

    // Otherwise some 3D main geometry must contain a part instance.
    for (Iterator it = seq.getModel().geom().iterator(); it.hasNext();) {
      GeomSequence s = (GeomSequence)it.next();
      if (s.getSDim() == 3 && 
          s.isMainGeometry(false)&& !s.isInDerivedExtraDim()) {
        for (Iterator pit = s.feature().iterator(); pit.hasNext();) {
          String operID = ((PropFeature) pit.next()).getOperationID();
          if (operID.equals(ID.PART_INSTANCE.toString())) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * An empty menu name puts items straight into parentId. A named group gets a child id of
   * parentId plus "." plus the lowercased name: with parent "tree" and name "Parts" that is
   * "tree.parts". Lowercasing with Locale.ENGLISH keeps ids independent of the default locale.
   */
  private static void addGroupItems( 
                                    GUI_GROUP group, int sDim, 
                                    boolean isEmptySequence,
                                    CsMenuManager mgmr,
                                    ArrayList<MenuEntry> list,
                                    boolean isGeomCheckOk,
                                    String parentId,
                                    boolean forPopup,
                                    boolean cumulativeSelectionVisible) {
    String name = group.getMenuName(sDim);
    boolean labeledMenu = name.length() > 0;
    // Several groups can share one menu name. When the submenu already exists, the items are
    // appended to it instead of creating a duplicate.
    boolean menuExists = false;

    String prevParentId = parentId;
    
    if(labeledMenu && !forPopup) {      
      if (parentId != null) {
        parentId = parentId + "." + name.toLowerCase(Locale.ENGLISH);
      } else {
        parentId = name.toLowerCase(Locale.ENGLISH);
      }
      // Has menu been added already?
      if (mgmr.getMenu(parentId) != null) {
        menuExists = true;
      }  
    }

    // The BEFORE separator goes into the parent only when a new submenu is about to be created and
    // the parent already has items, so a menu never starts with a separator. getMenu(prevParentId)
    // must find a menu here.
    if (!menuExists) {
      AddSeparator addsep = group.getAddSeparator();
      if(addsep == AddSeparator.BEFORE && prevParentId != null) {
        if (mgmr.getMenu(prevParentId).getMenuItems().length > 0) {
          mgmr.addSeparator(prevParentId);
        }
      }
    }

    if (labeledMenu && !forPopup) {
      String groupMenuName = name.toLowerCase(Locale.ENGLISH);
      if (!menuExists) {
        mgmr.addMenu(groupMenuName, name, prevParentId);
      } else {
        AddSeparator addsep = group.getAddSeparator();
        // When an existing submenu is reused, the first two declared AddSeparator constants divide
        // this group's items from the previous group's.
        if (addsep.ordinal() < 2) {
          mgmr.addSeparator(parentId);
        }
      }
    }

    // isGeomCheckOk matters only here. The action ids are "defeature_" plus each lowercased
    // GeomDefeatures constant name, in enum order, and they come before the sorted operation
    // entries.
    if (group == GUI_GROUP.DEFEATURING &&             
        sDim==3 &&
        isGeomCheckOk &&
        !isEmptySequence) {
      // Defeature commands, skip 2D
      for(GeomDefeatures gd : GeomDefeatures.values()) {       
        mgmr.addAction("defeature_"+gd.toString().toLowerCase(Locale.ENGLISH), 
                                  parentId);
      }
    }

    // Sort group menu content according to label string.
    if (group.isSorted()) {
      Collections.sort(list);
    }

    // Each entry is wrapped as an OPERATION-type action, in list order; without sorting that is
    // the order of the sequence's operations.
    for(MenuEntry mi : list) {
      mgmr.addAction(new CsActionInfo(mi.actionId,CsActionInfo.Type.OPERATION), parentId);
    }

    if (group == GUI_GROUP.SELECTION_DISPLAY) {
      // The show-cumulative-selections action is offered only while those selections are hidden.
      if (!cumulativeSelectionVisible) {
        mgmr.addSeparator(parentId);
        mgmr.addAction("show_cumulative_selections", parentId);
      }
    }

    if (group == GUI_GROUP.SELECTION_DISPLAY) {
      // The Color theme submenus...
      if(sDim > 1 && parentId.contains("tree")) {
        mgmr.addSeparator(parentId);
        ColorThemeAction.Type[] themes = ColorThemeAction.THEME_TYPES;
        for (ColorThemeAction.Type t : themes) {
          mgmr.addAction(t.getActionId(), parentId);
        }
      }
    }
  }

  /**
   * Each IOperation is cast to GeometryOperation, which throws ClassCastException for any other
   * type. Dynamic ids containing a space or a slash are hidden, and the three named LiveLink ids
   * are skipped. The action id concatenates "geom_", the dynamic id and the operation id with no
   * separator.
   */
  private static void collectDynamicOperations(
                 List<IOperation> ops,
                 ArrayList<MenuEntry> list) {
    for(IOperation iop : ops) {
      GeometryOperation op = (GeometryOperation)iop;
      String dynamicID = op.getDynamicOperationID();

      if ((dynamicID != null) && // check if dynamic op
          !dynamicID.contains(" ") && !dynamicID.contains("/")) {
          // hidden dynamic ops
          
          // LiveLink operations are not listed.
          if (dynamicID.equals("LiveLinkProENGINEER") ||
              dynamicID.equals("LiveLinkCreoParametric") ||
              dynamicID.equals("LiveLinkSolidWorks")) {
            continue;
          }             
          
          list.add(new MenuEntry("geom_" + op.getDynamicOperationID() + op.getID(), 
                                     FlLocale.getString(op.getDescription())));
      }
    }
  }
  
  /**
   * True only with a CAD license, the "cadps" representation, and a sequence that is either not a
   * subsequence or not loaded.
   */
  private static boolean isCadpsModifiable(GeomSequence sequence) {
    if (LicenseCheck.hasCadLicense() &&
        sequence.geomRep().equals("cadps") &&
        (!sequence.isSubsequence() || !sequence.loaded())) {
      return true;
    }
    return false;
  }
  
  
  private static boolean isCadpsSequence(GeomSequence sequence) {
    if (LicenseCheck.hasCadpsLicense() &&
        sequence.geomRep().equals("cadps")) {
      return true;
    }
    return false;
  }
  
  /**
   * A null menu id makes a named group a top-level menu. Returns null when there is no active
   * sequence for this work-plane flag.
   */
  public static CsMenuManager createGroupMenu(MphDesktopWindow w, GUI_GROUP group, boolean workPlane) {
    CsMenuManager menuManager = new CsMenuManager();
    GeomSequence sequence = getActiveSequence(w, workPlane);
    if (sequence != null) {
      addGroupMenuItems(menuManager, null, false, sequence, group);
      return menuManager;
    }
    return null;
  }

  public static void addGroupMenuItems(CsMenuManager mm, 
                                 String menuId, boolean forPopup, 
                                 GeomSequence sequence, GUI_GROUP group) {
    List<IOperation> ops = sequence.feature().getOperations();
    ArrayList<MenuEntry> list = new ArrayList<MenuEntry>();
    boolean isCadpsModifiable = isCadpsModifiable(sequence);
    collectOperations(sequence, isCadpsModifiable, ops, group, list);
    // Passing false for the empty flag means defeature commands are offered here even for an empty
    // sequence.
    addGroupItems(group, sequence.getSDim(), false, mm, list, 
                  isCadpsModifiable, menuId, forPopup, 
                  sequence.isCumulativeSelectionsVisible());
  }
  
  public static CsMenuManager createPrimitivesMenu(MphDesktopWindow w, boolean workPlane) {
    return createGroupsMenu(w, "primitives", 
                      new GUI_GROUP[] { GUI_GROUP.PRIMITIVES }, true, workPlane);
  }

  /**
   * expanded is forwarded as forPopup, so the three groups are not wrapped in submenus. Their
   * items land directly in "cad", divided only by BEFORE separators once "cad" has items.
   */
  public static CsMenuManager createCadMenu(MphDesktopWindow w, boolean workPlane) {
    return createGroupsMenu(w, "cad", 
                      new GUI_GROUP[] { GUI_GROUP.CAD_OPERATIONS, 
                                        GUI_GROUP.DEFEATURING,
                                        GUI_GROUP.CAD_TOOLS}, true, workPlane);
  }

  public static CsMenuManager createSelectionsMenu(MphDesktopWindow w, boolean workPlane) {
    return createGroupsMenu(w, "selections", 
                            new GUI_GROUP[] { GUI_GROUP.SELECTIONS, 
                                              GUI_GROUP.SELECTION_OPERATIONS,
                                              GUI_GROUP.SELECTION_DISPLAY }, true, workPlane);
  }

  
  /**
   * The submenu id always comes from the PARTS name for dimension 3, whatever the sequence. A null
   * seq or a loaded GeomSubsequence gets an empty Parts menu.
   */
  public static CsMenuManager addPartsMenu(CsMenuManager menuManager, 
                    String parentId, GeomSequence seq, boolean expanded) {
    String name = GUI_GROUP.PARTS.getMenuName(3).toLowerCase(Locale.ENGLISH);
    if (!expanded) {
      menuManager.addSeparator(parentId);
    }
    menuManager.addMenu(name, "Parts", parentId);      
    if (parentId != null) {
      parentId = parentId + "." + name;
    } else {
      parentId = name;
    }

    if (seq != null && (!(seq instanceof GeomSubsequence) ||
                        !seq.loaded())) {

      int sDim = seq.getSDim();
      if (expanded) {
        menuManager.addAction(new CsActionInfo("create_part"), parentId);
        menuManager.addAction(new CsActionInfo("load_part"), parentId);
      }
      menuManager.addAction("open_part_library", parentId);

      menuManager.addSeparator(parentId);

      // Candidates are unlinked subsequences (those not indirectly linked) with the same SDim.
      // Tags returned by PartDependencies for seq are left out.
      Set parts = new PartDependencies(seq).getDependentTags();
      for (Iterator it = seq.getModel().geom().iterator(); it.hasNext();) {
        GeomSequence s = (GeomSequence)it.next();
        
        if (s.isSubsequence() && !((GeomSubsequence)s).isIndirectlyLinked()) {
          if (s.getSDim() == sDim && !parts.contains(s.tag())) {
            menuManager.addAction(new GeomAddPartInstanceActionInfo(s.tag(), s.label()),
                                  parentId);                      
          }
        }
      }
    }
    return menuManager;
  }
  
  
  /**
   * Unlike the other builders, this returns a manager with an empty Programming menu, not null,
   * when no sequence is active.
   */
  public static CsMenuManager createProgrammingMenu(MphDesktopWindow w, boolean workPlane) {
    CsMenuManager csmgr = new CsMenuManager();
    String name = GUI_GROUP.PROGRAMMING.getMenuName(3).toLowerCase(Locale.ENGLISH);
    csmgr.addMenu(name, "Programming", null);    
    
    GeomSequence sequence = getActiveSequence(w, workPlane);
    if (sequence != null) {
      csmgr.addAction(new CsActionInfo(ID.IF_STATEMENT.getActionId()), name);
      csmgr.addAction(new CsActionInfo(ID.ASSIGNMENT.getActionId()), name);

      if (sequence.isSubsequence() && 
          !sequence.loaded() &&
          !sequence.localParam().isVisible()) {
        csmgr.addAction(new CsActionInfo("local_parameters"), name);  
      }
      
      // The add menus are appended only when the window's model context is a GeomFeature.
      if (w.getModelContext().getContext() instanceof GeomFeature) {
        GeomFeatureUi.addAddMenus(sequence, 
                                  (GeomFeature) w.getModelContext().getContext(), 
                                  csmgr, 
                                  name, 
                                  false);    
      }               
    }
    return csmgr;
  }
  
  public static CsMenuManager createVirtualOperationsMenu(MphDesktopWindow w, boolean workPlane) {
    return createGroupsMenu(w, "virtualoperations", 
                            new GUI_GROUP[] { GUI_GROUP.VIRTUAL_OPERATIONS, 
                                              GUI_GROUP.MESH_CONTROL }, true, workPlane);
  }

  /**
   * The entry list is cleared and reused for each group. SDim is fixed at 3, so menu names and the
   * defeature check always use dimension 3, and the sequence is never treated as empty.
   */
  private static CsMenuManager createGroupsMenu(MphDesktopWindow w, String menuId, 
                    GUI_GROUP[] groups, boolean expanded, boolean workPlane) {
    CsMenuManager menuManager = new CsMenuManager();
    menuManager.addMenu(menuId, "#Unused_description", null);
    
    GeomSequence sequence = getActiveSequence(w, workPlane);
    if (sequence != null) {
      List<IOperation> ops = sequence.feature().getOperations();
      ArrayList<MenuEntry> list = new ArrayList<MenuEntry>();
      boolean isCadpsModifiable = isCadpsModifiable(sequence);
      for (GUI_GROUP group : groups) {
        list.clear();
        collectOperations(sequence, isCadpsModifiable, ops, group, list);
        addGroupItems(group, 3, false, menuManager, list, isCadpsModifiable, 
                      menuId, expanded, sequence.isCumulativeSelectionsVisible());
      }
      return menuManager;
    }

    return null;
  }

  public static CsMenuManager createDynamicOperationsMenu(MphDesktopWindow w, boolean workPlane) {
    CsMenuManager menuManager = new CsMenuManager();
    
    GeomSequence sequence = getActiveSequence(w, workPlane);
    if (sequence != null) {
      List<IOperation> ops = sequence.feature().getOperations();
      ArrayList<MenuEntry> list = new ArrayList<MenuEntry>();
      collectDynamicOperations(ops, list);
      boolean licenseOK = LicenseCheck.hasCadLicense();
      // A null parent id makes a named DYNAMIC group a top-level menu, and cumulative selection is
      // passed as false.
      addGroupItems(GUI_GROUP.DYNAMIC, 3, false, menuManager, list, licenseOK, null, false, false);
      return menuManager;
    }

    return null;
  }

  public void addMultiSelectContextMenu(ContextInfo contextInfo,
		  CsMenuManager mgmr, String parentId, List<Object> operations) {
  }

  /**
   * Build All is shown under the same condition as in createContextMenu: not a loaded subsequence.
   */
  public CsToolBarManager createContextToolBar(GeomSequence sequence, 
                                               GeomFeature feature,
                                               ContextInfo contextInfo) {
    CsToolBarManager tmgr = new CsToolBarManager();
    tmgr.addToolBar("settingstoolbar");
    if (!sequence.isSubsequence() || !sequence.loaded()) {      
      tmgr.addAction(GeomBuildAction.TYPE.BUILD_ALL.getActionId(), "settingstoolbar");
    }
    return tmgr;
  }

  /**
   * A sequence whose work-plane state differs from the request is treated as absent. This keeps
   * work-plane menus and main-geometry menus from acting on each other's sequence.
   */
  public static GeomSequence getActiveSequence(MphDesktopWindow w, boolean workPlane) {
    GeomSequence sequence = MphContextAction.getGeomSequence(w);
    if (sequence != null && sequence.isWorkPlane() != workPlane) {
      sequence = null;
    }
    return sequence;
  }

  
  public boolean hasHighlightResultButtonInSettings(GeomSequence sequence,
                                                    GeomFeature feature) {
    return false;
  }

  /**
   * Returns one FeatureGroup per property group, in the order getPropertyGroups gives them; the
   * array is sized to that count. A work plane's "visualization" group gets a hand-built panel
   * whose parts are placed at positions 0 to 4. Every other group gets a panel generated from its
   * properties and its one-column flag.
   */
  public FeatureGroup[] getFeatureGroups(DesktopWindow window,
                                         GeomSequence sequence, GeomFeature feature) {
    ModelEntityPropSet propset = sequence.getPropSet();
    FeatureGroup[] groups = new FeatureGroup[propset.getPropertyGroups().length];

    int pNo = 0;
    for(String pg : propset.getPropertyGroups()) {
      if (sequence.isWorkPlane() && "visualization".equals(pg)) {
        PropPanel thepanel = new PropPanel("thepanel" + pNo);
        int col = 0;
        PropPanel subpanel1 = new PropPanel("subpanel1");        
        String[] props = new String[] {"workplane3d"};
        PropWidgets.addWidgets(window, subpanel1, propset, props, true);
        thepanel.addComponent(subpanel1, col++, 0);

        thepanel.addComponent(new CsDivider("In-plane_visualization_of_3D_geometry"), col++, 0);

        props = new String[] {"showcoincident", "showintersection", "showprojection"};
        PropPanel subpanel2 = new PropPanel("subpanel2");
        PropWidgets.addWidgets(window, subpanel2, propset, props, true);
        thepanel.addComponent(subpanel2, col++, 0);
        thepanel.addComponent(new CsLabel("#" + FlLocale.getString("Update_visualization") + ":"), col++, 0);
        
        PropPanel subpanel3 = new PropPanel("subpanel3");        
        props = new String[] {"buildpreceding3dstate"};
        PropWidgets.addWidgets(window, subpanel3, propset, props, true);
        thepanel.addComponent(subpanel3, col++, 0);

        groups[pNo] =
          new FeatureGroup("group1",
                           "Visualization", thepanel, true, true);
      } else {
        PropPanel panel = new PropPanel("thepanel" + pNo);
        PropWidgets.addWidgets(window, panel, propset, 
                      propset.getGroupProperties(pg), 
                      propset.getOneColumn(pg));
        groups[pNo] = 
          new ModelEntityPropSetFeatureGroup(pg, propset.getName(), 
                      propset.getGroupDescription(pg), panel);
      }
      pNo++;
    }
    return groups;
  }

  public void updateMainToolbar(GeomSequence sequence, GeomFeature feature,
                                DesktopWindow window) 
  {
  }


  public void cleanupMainToolbar(Object obj, DesktopWindow window) {
    // Nothing to do
  }
  
   public FeatureViewID getFeatureViewID() {
    return FeatureViewID.GEOMFEATURE;
  }

/**
 * A GeomFeature is judged by its sequence and a GeomSequence directly. Any other object, including
 * null, gives false, since instanceof fails on null. The result is true only when SDim is exactly
 * 2.
 */
static boolean isTwoDimensional(Object obj) {  	        
	GeomSequence sequence;	        
                
    if (obj instanceof GeomFeature) {            	
    	sequence = ((GeomFeature)obj).getSequence();            
    }     
    else if (obj instanceof GeomSequence) { 
    	sequence = (GeomSequence)obj;                
    }  
    else {            
    	return false; 	        	
    }      
	if (!(sequence.getSDim() == 2)) {            
		return false;	
    }	    
	return true;        
	} 
}
