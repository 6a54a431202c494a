/*
 * Builds the context menu for one geometry operation group and passes the constrained flag through
 * to each builder. Several groups share a builder. Any group that is not listed falls back to a
 * generic menu built from the group itself.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guigeommesh.geom.gui.GeomContextMenus;
import com.zentaria.guimph.MenuAction;
import com.zentaria.widgets.menus.CsMenuManager;

public class GeomMenuHandler extends MenuAction {

  /**
   * Set only in the constructor and read when the menu is created; switching on a null group would
   * throw NullPointerException.
   */
  private GeomOperationID.GUI_GROUP group;
  private final boolean constrained;

  public GeomMenuHandler(GeomOperationID.GUI_GROUP group, boolean constrained)
  {
    this.group = group;
    this.constrained = constrained;
  }

  protected CsMenuManager createMenuManager()
  {
    final CsMenuManager openedMenu;

    switch (group) {
      case DYNAMIC_OPERATIONS:
        openedMenu = GeomContextMenus.createDynamicOperationsMenu(getDesktop(), constrained);
        break;
      case CAD_IMPORT:
      case CAD_REPAIR:
      case CAD_DEFEATURING:
        openedMenu = GeomContextMenus.createCadMenu(getDesktop(), constrained);
        break;
      case VIRTUAL_OPERATIONS:
        openedMenu = GeomContextMenus.createVirtualOperationsMenu(getDesktop(), constrained);
        break;
      case PRIMITIVES:
      case MORE_PRIMITIVES:
        openedMenu = GeomContextMenus.createPrimitivesMenu(getDesktop(), constrained);
        break;
      case PROGRAMMING:
        openedMenu = GeomContextMenus.createProgrammingMenu(getDesktop(), constrained);
        break;
      case SELECTIONS:
        openedMenu = GeomContextMenus.createSelectionsMenu(getDesktop(), constrained);
        break;
      case PARTS:
        // The parts menu is added to a fresh, empty menu manager built from the active sequence,
        // instead of coming from a group factory.
        openedMenu = GeomContextMenus.addPartsMenu(new CsMenuManager(), null,
                GeomContextMenus.getActiveSequence(getDesktop(), constrained), true);
        break;

      default:
        openedMenu = GeomContextMenus.createGroupMenu(getDesktop(), group, constrained);
        break;
    }
    return openedMenu;
  }
}
