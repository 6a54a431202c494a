/*
 * Builds the mesh import form and wires its groups to the import operation. getFeatureGroups adds
 * an Import group for the source, then two face and edge detection groups only when the space
 * dimension is 3, then one table-based selection group per entity level from sdim down to 0.
 * createDetectGroup and createSelectionGroup return ChangeableFeatureGroup subclasses whose
 * doAction asks the MeshImport operation whether the group should be visible. Each selection group
 * registers a TableSelectionListener on its table widget in onShow and removes it in onHide, so
 * the listener exists only while the group is shown.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshImport;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.guimph.views.SelectionFeatureView;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.List;

public class MeshImportGui extends MeshOperationGui {
	@Override
	public String getIcon() {
		return "mesh_import.png";
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, MeshSequence meshSequence, MeshFeature meshFeature) {
		PropertySet propertySet = meshFeature.getOperation().getPropSet();

		List<FeatureGroup> groups = new ArrayList<>();

		// The FeatureGroupInfo supplies the title, the expandable and expanded flags, and the
		// property names placed on the panel.
		FeatureGroupInfo importGroupInfo = new FeatureGroupInfo("Import", true, true, new String[] { "source" });
		PropPanel panel1 = new PropPanel("thepanel1");
		PropWidgets.addWidgets(window, panel1, propertySet, importGroupInfo.getItemNames(), true);
		groups.add(new FeatureGroup("group1", importGroupInfo.getGroupName(), panel1, importGroupInfo.isExpandable(), importGroupInfo.isExpanded()));

		int sdim = meshSequence.getSDim();
		// The detect groups exist only for sdim 3; 1D and 2D imports go straight to the selection
		// groups.
		if (sdim == 3) {
			FeatureGroupInfo detectFacesGroupInfo = new FeatureGroupInfo("Detect_faces", true, true, new String[] { "detectfacesparam", "detectfacesplanar" });
			PropPanel panel2 = new PropPanel("thepanel2");
			// The face detection widgets are bound to the sub-set from
			// getPropSet("detect_faces_group", "on"), not to the top-level set.
			PropWidgets.addWidgets(window, panel2, propertySet.getPropSet("detect_faces_group", "on"), detectFacesGroupInfo.getItemNames(), false);
			groups.add(createDetectGroup(detectFacesGroupInfo, "group2", panel2));

			FeatureGroupInfo detectEdgesGroupInfo = new FeatureGroupInfo("Detect_edges", true, true, new String[] { "detectedgeparam", "detectedgesplanar", "detectedgesstraight", "minlengthtype" });
			PropPanel panel3 = new PropPanel("thepanel3");
			PropWidgets.addWidgets(window, panel3, propertySet.getPropSet("detect_edges_group", "on"), detectEdgesGroupInfo.getItemNames(), false);
			groups.add(createDetectGroup(detectEdgesGroupInfo, "group3", panel3));
		}

		// The loop counts down from sdim to 0, so a 3D sequence gets four selection groups (levels
		// 3, 2, 1, 0) and a 2D sequence gets three.
		for(int level = sdim; level >= 0; --level) {
			// The group title combines FlStringUtil's description for this level with
			// "_selections".
			String selectionType = FlStringUtil.getMeshEntityDescription(sdim, level, true, false) + "_selections";
			// The level label becomes part of the property name "outsel_" + label, the sub-set
			// name "seltable_" + label and the group ID built in createSelectionGroup.
			String selectionName = GeomSequenceUtil.getLevelLabel(sdim, level);
			FeatureGroupInfo selectionGroupInfo = new FeatureGroupInfo(selectionType, true, true, new String[]{"outsel_" + selectionName });

			PropPanel panel4 = new PropPanel("outsel_" + selectionName + "_panel");
			PropWidgets.addWidgets(window, panel4, propertySet.getPropSet("seltable_" + selectionName, "on"), selectionGroupInfo.getItemNames(), false);

			// The first widget on panel4 is assumed to be a TablePropertyWidget; an empty panel
			// throws ArrayIndexOutOfBoundsException and any other widget type throws
			// ClassCastException.
			FeatureGroup selectionGroup = createSelectionGroup(selectionGroupInfo, selectionName, (TablePropertyWidget)panel4.getWidgetList().toArray()[0], panel4, sdim, level);
			groups.add(selectionGroup);
		}

		return (FeatureGroup[])groups.toArray(new FeatureGroup[groups.size()]);
	}

	/**
	 * Wraps a detect panel in a group whose doAction shows or hides it using
	 * MeshImport.showDetectEdgesFaces. The array names "source" and "facepartition" fill the slot
	 * where createSelectionGroup passes its triggers.
	 */
	FeatureGroup createDetectGroup(FeatureGroupInfo info, String name, CsWidget widget) {
		return new ChangeableFeatureGroup(name, info.getGroupName(), widget, info.isExpandable(), info.isExpanded(), new String[] { "source", "facepartition" }) {
			public void doAction() {
				// The cast requires the feature's operation to be a MeshImport.
				MeshImport import1 = (MeshImport)this.getFeature().getOperation();
				boolean visible = import1.showDetectEdgesFaces();
				this.setVisible(visible);
			}
		};
	}

	/**
	 * Builds a selection table group whose visibility comes from
	 * MeshImport.showSelectionFeatureGroup for its level. The listener field pairs onShow with
	 * onHide so table listeners are added and removed as a matched set.
	 */
	FeatureGroup createSelectionGroup(FeatureGroupInfo info, String label, final TablePropertyWidget tableWidget, CsWidget widget, final int sdim, final int level) {
		Object placeholder = null;
		String[] triggers;
		// The trigger list grows with the dimension: three names for sdim 1, five for sdim 2, and
		// six for anything else, which adds "selectionstl".
		if (sdim == 1) {
			triggers = new String[]{"source", "selection", "importupdatenum"};
		} else if (sdim == 2) {
			triggers = new String[]{"source", "selection", "selcreation", "materialsplit", "importupdatenum"};
		} else {
			triggers = new String[]{"source", "selection", "selcreation", "selectionstl", "materialsplit", "importupdatenum"};
		}

		ChangeableFeatureGroup group = new ChangeableFeatureGroup("seltable_" + label, info.getGroupName(), widget, info.isExpandable(), info.isExpanded(), triggers) {
			// This field is non-null only between onShow and onHide and holds the one listener
			// registered on the table.
			TableSelectionListener listener;

			public void doAction() {
				MeshImport import1 = (MeshImport)this.getFeature().getOperation();
				boolean visible = import1.showSelectionFeatureGroup(level, "outsel_" + label);

				// State changes only on a real transition, so the table selection is cleared once
				// when the group becomes hidden, not on every doAction call.
				if (this.isVisible() != visible) {
					this.setVisible(visible);
					if (!visible) {
						// Clears TABLE-type selections on the main axis target's selection
						// manager, so selections made through a hidden table do not stay active.
						String axis = this.getDesktop().getMainAxisTargetAxis();
						this.getDesktop().getSelectionManager(axis).clearSelection(new SelectionModel.SelectionType[]{SelectionModel.SelectionType.TABLE});
					}
				}

			}

			@Override
			public void onShow() {
				// super.onShow runs first, while onHide calls super.onHide last, keeping setup and
				// teardown in mirror order.
				super.onShow();
				if (tableWidget != null) {
					// A new listener is made on each show and added to both the property widget
					// and its underlying CsTable, and onHide removes it from both.
					this.listener = new TableSelectionListener((MeshFeature)this.getFeature(), label, (MphDesktopWindow)this.getDesktop(), tableWidget, level);
					tableWidget.addSelectionListener(this.listener);
					((CsTable)tableWidget.getTable()).addSelectionListener(this.listener);
				}

			}

			@Override
			public void onHide() {
				// The listener check makes onHide do nothing when no matching onShow registered a
				// listener.
				if (tableWidget != null && this.listener != null) {
					((CsTable)tableWidget.getTable()).removeSelectionListener(this.listener);
					tableWidget.removeSelectionListener(this.listener);
					// If the current view is a SelectionFeatureView, the listener is also
					// unregistered there as a selection refresher.
					FeatureViewInfo currentView = this.getDesktop().getFeatureViewManager().getCurrentView();
					if (currentView instanceof SelectionFeatureView) {
						SelectionFeatureView selectionView = (SelectionFeatureView)currentView;
						selectionView.unregisterFeatureSelectionRefresher(this.listener);
					}

					// Clearing the field makes a repeated onHide a no-op and lets the next onShow
					// create a fresh listener.
					this.listener = null;
				}

				super.onHide();
			}
		};
		return group;
	}
}
