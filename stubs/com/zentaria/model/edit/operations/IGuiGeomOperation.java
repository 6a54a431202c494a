// Plain stand-in for the host program's type IGuiGeomOperation: the user interface of a geometry feature or
// sequence: its settings groups, context menu, context toolbar and main-toolbar update.
package com.zentaria.model.edit.operations;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;
import java.util.List;

public interface IGuiGeomOperation extends IGuiOperation {
	FeatureGroup[] getFeatureGroups(DesktopWindow window, GeomSequence sequence, GeomFeature feature);

	CsMenuManager createContextMenu(GeomSequence sequence, GeomFeature feature, String context);

	void addMultiSelectContextMenu(ContextInfo contextInfo, CsMenuManager menus, String parentId, List<Object> selected);

	CsToolBarManager createContextToolBar(GeomSequence sequence, GeomFeature feature, ContextInfo contextInfo);

	boolean hasHighlightResultButtonInSettings(GeomSequence sequence, GeomFeature feature);

	void updateMainToolbar(GeomSequence sequence, GeomFeature feature, DesktopWindow window);

	FeatureViewID getFeatureViewID();
}
