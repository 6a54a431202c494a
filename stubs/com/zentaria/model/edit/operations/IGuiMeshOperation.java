// Plain stand-in for the host program's type IGuiMeshOperation: the user interface of a mesh feature or
// sequence: its settings groups, context menu, context toolbar and main-toolbar update.
package com.zentaria.model.edit.operations;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public interface IGuiMeshOperation extends IGuiOperation {
	FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence sequence, MeshFeature feature);

	CsMenuManager createContextMenu(MeshSequence sequence, MeshFeature feature);

	CsToolBarManager createContextToolBar(MeshSequence sequence, MeshFeature feature, ContextInfo contextInfo);

	void updateMainToolbar(MeshSequence sequence, MeshFeature feature, DesktopWindow window);
}
