/*
 * Builds the panels for the remove-details operation: automation, entities to process, details to
 * remove, parameters, information, and the optional result group. All groups except automation are
 * ChangeableFeatureGroups that receive the property name "automatic" and whose doAction shows them
 * only when the operation reports automatic mode. The context menu depends on whether the
 * operation hides its children: if not, it offers a reset action and the virtual-operation items;
 * if so, an edit action.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geomvirtual.VirtualRemoveDetails;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.actions.RemoveDetailsShowAction;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.List;

public class RemoveDetailsFeatureGroups extends GeomOpFeatureGroups {
	
	public RemoveDetailsFeatureGroups(GeomOperationID.ID opType) {
		super(opType);
		// Turns off shared properties for this operation type; getFeatureGroups reads the value
		// back through getEnableSharedProps.
		enableSharedProps = false;
	}

	public FeatureGroup[] getFeatureGroups(DesktopWindow window,
			GeomSequence seq, GeomFeature feat) {
		// This local shadows the field and is passed to every createWidgets call below.
		boolean enableSharedProps = getEnableSharedProps();
		PropertySet p = feat.getOperation().getPropSet();

		List<FeatureGroup> groups = new ArrayList<FeatureGroup>();

		// --- Group1 : Automatic detail mode /manual
		FeatureGroupInfo automationinfo = new FeatureGroupInfo("Automation",
				true, true,
				new String[] { "automatic" });
		PropPanel automationpanel = new PropPanel("thepanel1"); //$NON-NLS-1$
		PropWidgets.createWidgets(window, automationpanel, p, automationinfo.getItemNames(),
				enableSharedProps);
		// Built through the base class's createInfoGroup, so unlike the other groups it is not
		// tied to the automatic mode switch.
		FeatureGroup automationG = createInfoGroup(feat, automationinfo,
				"group1", automationpanel); //$NON-NLS-1$
		groups.add(automationG);

		// --- Group2 : input handling
		FeatureGroupInfo inputinfo = new FeatureGroupInfo( "Entities_to_process", true,
				true, new String[] { "selection" } );
		PropPanel inputPanel= new PropPanel( "inputPanel" ); 
		PropWidgets.createWidgets(window, inputPanel, p, inputinfo.getItemNames(),
				enableSharedProps);
		// Group for the "selection" entry, switched by automatic mode like the groups after it.
		FeatureGroup inputFG =createChangeableGroup(inputinfo, "groupInput", inputPanel);  //$NON-NLS-1$
		groups.add(inputFG);

		// --- Group3 : details to remove
		FeatureGroupInfo detailstoremoveinfo = new FeatureGroupInfo("Details_to_remove",
				true, true, 
				new String[] {"contvertices",
						"shortedges",
						"smallfaces",
						"sliverfaces",
						"narrowfaceregions",
						"thindomains" });
		PropPanel selectionpanel = new PropPanel("thepanel2"); //$NON-NLS-1$
		PropWidgets.createWidgets(window, selectionpanel, p,
				detailstoremoveinfo.getItemNames(), enableSharedProps);
		// One panel lists all six kinds of detail that can be removed.
		FeatureGroup detailstoremove = createChangeableGroup(detailstoremoveinfo, "group2", //$NON-NLS-1$
				selectionpanel);
		groups.add(detailstoremove);

		// --- Group4 : parameters
		FeatureGroupInfo paraminfo = new FeatureGroupInfo("Parameters", true,
				true, new String[] { "detailsizetype",
						"contangletol" });
		PropPanel paramPanel = new PropPanel("thepanel3"); //$NON-NLS-1$
		PropWidgets.createWidgets(window, paramPanel, p, paraminfo.getItemNames(),
				enableSharedProps);
		FeatureGroup paramGroup = createChangeableGroup(paraminfo, "group3", //$NON-NLS-1$
				paramPanel);
		groups.add(paramGroup);

		// --- information group
		FeatureGroupInfo informationinfo = new FeatureGroupInfo("Information",
				true, true, new String[] { "infotype" });
		PropPanel informationpanel = new PropPanel("thepanel4"); //$NON-NLS-1$
		PropWidgets.createWidgets(window, informationpanel, p,
				informationinfo.getItemNames(), enableSharedProps);
		FeatureGroup informationGroup = createChangeableGroup(informationinfo,
				"group4", informationpanel); //$NON-NLS-1$
		groups.add(informationGroup);

		// --- operation geom group
		FeatureGroup basicGroup = createResultGroup(window, feat);
		if (basicGroup != null) {
			groups.add(basicGroup);
		}

		return groups.toArray(new FeatureGroup[groups.size()]);
	}

	/**
	 * Wraps a panel in a ChangeableFeatureGroup that takes its name and its expanded state from
	 * the FeatureGroupInfo, and that depends on the "automatic" property.
	 */
	FeatureGroup createChangeableGroup(FeatureGroupInfo ggi, String compId,
			CsWidget w) {

		return new ChangeableFeatureGroup(compId, ggi.getGroupName(), w, ggi
				.isExpandable(), ggi.isExpanded(), new String[] { "automatic" }) {

			public void doAction() {
				// The feature's operation must be a VirtualRemoveDetails; any other operation type
				// fails the cast.
				boolean mode = ((VirtualRemoveDetails) this.getFeature()
						.getOperation()).automaticMode();
				// Automatic mode shows the group and manual mode hides it.
				setVisible(mode); // Depending on Automatic OR Manual mode
			}

		};
	}

	@Override
	public CsMenuManager createContextMenu(GeomSequence seq, GeomFeature feat,
			String cmdTag) {
		CsMenuManager cm = super.createContextMenu(seq, feat, cmdTag);
		// Every added item goes into the "tree" section. A visible-children operation gets reset
		// plus the virtual-operation entries between separators; otherwise only the edit action is
		// added.
		if (!feat.getOperation().hideChildren()) {
			cm.addSeparator("tree");
			cm.addAction(
					RemoveDetailsShowAction.TYPE.REMOVEDETAILS_RESET
							.getActionTag(), "tree");
			cm.addSeparator("tree");
			GeomContextMenus.addGroupMenuItems(cm, "tree", true, seq,
					GeomOperationID.GUI_GROUP.VIRTUAL_OPERATIONS);
		} else {
			cm.addSeparator("tree");
			cm.addAction(
					RemoveDetailsShowAction.TYPE.REMOVEDETAILS_EDIT
							.getActionTag(), "tree");
		}
		return cm;
	}


}
