/*
 * Extends the base import feature groups with selection groups chosen by the feature's space
 * dimension. Dimension 2 or 3 adds domain net selections, and dimension 3 also adds boundary net
 * selections and five CAD selection groups (object, domain, boundary, edge, point). The "Import"
 * info group is replaced by one that reacts to file-type and read-height changes. It refreshes the
 * help view and the thickness reset actions. Selection groups register model event handlers on
 * show and remove them on hide. In between they recompute their visibility from the feature's file
 * type and refresh their name tables when selections change. Each group finds its table by tag in
 * its property panel, and CAD groups switch between a name table and a name-in-file table.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ContributeToSelectionWidget;
import com.zentaria.guimph.prop.EntityPropertySource;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.CumulativeSelection;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropCardPanel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.recorder.RecorderTableCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zentaria.model.util.MetaModelUtil.META_EVENT_INFO;

/** Feature groups for the Import geometry feature. */
public class ImportGroupsProvider extends GeomFeatureUi
{
	public ImportGroupsProvider()
	{
		super(true, "import.png");
	}

	@Override
	protected FeatureGroup createInfoGroup(GeomFeature feature, FeatureGroupInfo gi, String groupName, CsWidget widget)
	{
		// Only the group whose info name is "Import" gets the event-aware subclass; every other
		// group is built by the base class unchanged.
		String tag = gi.getGroupName();
		if ("Import".equals(tag))
		{
			return new ImportFeatureGroup(groupName, tag, widget, gi.isExpandable(), gi.isExpanded());
		}
		else
		{
			return super.createInfoGroup(feature, gi, groupName, widget);
		}
	}

	/** Adds groups for net selections and CAD selections. */
	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow desktop, GeomSequence seq, GeomFeature gf)
	{
		// The base groups stay first, in their original order, and the added selection groups are
		// appended after them.
		FeatureGroup[] fg = super.getFeatureGroups(desktop, seq, gf);
		List<FeatureGroup> fgl = new ArrayList<>(fg.length);
		fgl.addAll(Arrays.asList(fg));

		// The dimension comes from the feature's own sequence. Dimension 2 adds only the domain
		// net group, dimension 3 adds every group below, and dimension 0 or 1 adds none.
		int dim = gf.getSequence().getSDim();
		PropertySet ps = gf.getOperation().getPropSet();
		if (dim > 1)
		{
			PropPanel propPanel = new PropPanel("pSelnetDomain");
			PropWidgets.addPropertyWidgets(desktop, propPanel, ps,
					new String[] { "selnetnamedom", "selnetkeepdom", "selnetshowdom", "selnetcontributetodom" });
			// The contribute widget goes into row 1 and is linked to the net name table found by
			// tag, so it can be null if that tag is missing. Its entity level equals the sequence
			// dimension, as domains are full-dimensional.
			propPanel.addWidget(new ContributeToSelectionWidget("selnetcontributetodom", "New_cumulative_selection",
					findWidgetByTag(propPanel, "selnetnamedom"), dim, "selnet"), 1, 0);
			fgl.add(new EcadSelectionFeatureGroup("selnetnamedom", "Domain_net_selections", propPanel, "net", "dom"));
		}
		if (dim == 3)
		{
			PropPanel propPanelBnd = new PropPanel("pSelnetBoundary");
			PropWidgets.addPropertyWidgets(desktop, propPanelBnd, ps,
					new String[] { "selnetnamebnd", "selnetkeepbnd", "selnetshowbnd", "selnetcontributetobnd" });
			// Boundaries are one level below the sequence, for example level 2 in a 3D sequence.
			propPanelBnd.addWidget(new ContributeToSelectionWidget("selnetcontributetobnd", "New_cumulative_selection",
					findWidgetByTag(propPanelBnd, "selnetnamebnd"), dim - 1, "selnet"), 1, 0);
			fgl.add(new EcadSelectionFeatureGroup("selnetnamebnd", "Boundary_net_selections", propPanelBnd, "net", "bnd"));

			String[] selTypes = { "obj", "dom", "bnd", "edg", "pnt" };
			String[] names = { "Object", "Domain", "Boundary", "Edge", "Point" };
			// Entity dimension for each selection type, -1 for objects
			int[] levels = { -1, 3, 2, 1, 0 };

			// One panel is built per CAD selection type, and its property tags end in the type;
			// for example, the domain panel uses "selcadshownamesfromfiledom" and
			// "selcadgroupdom".
			for (int i = 0; i < selTypes.length; i++)
			{
				String type = selTypes[i];
				PropPanel pp = new PropPanel("pSelcad" + type);
				PropWidgets.addPropertyWidgets(desktop, pp, ps,
						new String[] { "selcadshownamesfromfile" + type, "selcadgroup" + type });

				// No table is passed here, because the CadSelectionFeatureGroup constructor finds
				// the name table and sets it on this widget.
				ContributeToSelectionWidget cp = new ContributeToSelectionWidget("selcadcontributeto" + selTypes[i],
						"New_cumulative_selection", null, levels[i], "selcad");
				pp.addWidget(cp, 2, 0);

				fgl.add(new CadSelectionFeatureGroup("selcadfeaturegroup" + selTypes[i],
						names[i] + "_selections", pp, "cad", selTypes[i], cp)
				{
					// A CAD group shows only for "cad" imports whose tag array for its type is
					// non-empty. For edges, the array read is "selcadtagedg".
					@Override
					protected boolean isApplicable()
					{
						if (!"cad".equals(feature.getString("type")) ||
									feature.getStringArray(tagPrefix).length == 0)
						{
							return false;
						}
						return true;
					}
				});
			}
		}

		return fgl.toArray(new FeatureGroup[fgl.size()]);
	}

	/**
	 * Returns the first widget in the panel whose tag matches, cast to a table widget, or null
	 * when none matches. The selection groups check for null before using it.
	 */
	private static TablePropertyWidget findWidgetByTag(PropPanel pp, String tagName)
	{
		for (TaggedWidget w : pp.getTaggedWidgets())
		{
			if (tagName.equals(w.getTag()))
			{
				return (TablePropertyWidget)w;
			}
		}
		return null;
	}

	/**
	 * Holds the feature between setProperties and clearProperties, so that show and hide know
	 * which feature to subscribe to.
	 */
	private static class ImportFeatureGroup extends FeatureGroup implements IEventHandler
	{
		private GeomFeature feature;

		public ImportFeatureGroup(String name, String tag, CsWidget button, boolean canHide, boolean canDown)
		{
			super(name, tag, button, canHide, canDown);
		}

		@Override
		public void setProperties(PropertySource p)
		{
			super.setProperties(p);
			feature = (GeomFeature) (((EntityPropertySource)p).getEntity());
		}

		@Override
		public void clearProperties(PropertySource p)
		{
			super.clearProperties(p);
			feature = null;
		}

		@Override
		public void onShow()
		{
			super.onShow();
			// Features of dimension above 1 listen for type and ecadtype under the "type" tag and
			// for heightwhenfileread under "heightwfr". Other features listen only for type. The
			// reset actions are refreshed first so they match the current state before any event
			// arrives.
			Model m = ((MphDesktopWindow) getDesktop()).getModel();
			EventManagerWrapper emw = new EventManagerWrapper(m);
			if (feature != null && feature.getSequence().getSDim() > 1)
			{
				updateResetActions();
				emw.addPropertyQueuedEventHandler(feature, "type", this, META_EVENT_INFO.READ_PERMANENT, new String[]{"type", "ecadtype"});
				emw.addPropertyQueuedEventHandler(feature, "heightwfr", this, META_EVENT_INFO.READ_PERMANENT, new String[]{"heightwhenfileread"});
			}
			else
			{
				emw.addPropertyQueuedEventHandler(feature, "type", this, META_EVENT_INFO.READ_PERMANENT, new String[]{"type"});
			}
		}

		@Override
		public void onHide()
		{
			super.onHide();
			Model m = ((MphDesktopWindow) getDesktop()).getModel();
			EventManagerWrapper emw = new EventManagerWrapper(m);
			// This branch mirrors onShow so that each handler is removed with the same tag,
			// properties and flags it was added with.
			if (feature != null && feature.getSequence().getSDim() > 1)
			{
				emw.removePropertyQueuedEventHandler(feature, "type", this, META_EVENT_INFO.READ_PERMANENT, new String[]{"type", "ecadtype"});
				emw.removePropertyQueuedEventHandler(feature, "heightwfr", this, META_EVENT_INFO.READ_PERMANENT, new String[]{"heightwhenfileread"});
			}
			else
			{
				emw.removePropertyQueuedEventHandler(feature, "type", this, META_EVENT_INFO.READ_PERMANENT, new String[]{"type"});
			}
		}

		private void handleWrapperEvent(EventWrapper ew)
		{
			// A file-type change clears the help info whenever a help view exists and sticky help
			// is off. A "heightwfr" event re-evaluates the reset actions.
			if (ew.getTag().equals("type"))
			{
				if (getDesktop().getViewManager().hasView("helpview") &&
						!(Preferences.getInstance().getBooleanPreference("help.settings.stickyhelp")))
				{
					((MphDesktopWindow) getDesktop()).setHelpInfo(true, null);
				}
			}
			else if (ew.getTag().equals("heightwfr"))
			{
				updateResetActions();
			}
		}

		private void updateResetActions()
		{
			// The four numbered reset actions, 1 to 4, are enabled together, and only when heights
			// were read from the file.
			boolean enable = (feature.getStringArray("heightwhenfileread").length > 0);
			CsActionManager am = getDesktop().getActionManager();
			for (int i = 1; i <= 4; ++i)
			{
				am.getAction("ecad_reset_thickness_and_elevation" + i).setEnabled(enable);
			}
		}

		@Override
		public PrimitiveModelEntity getOwner()
		{
			return null;
		}

		@Override
		public void handleEvent(NodeEvent evt)
		{
			// Events are wrapped so that dispatch can go by the tag each handler was registered
			// with.
			EventWrapper ew = new EventWrapper(evt);
			handleWrapperEvent(ew);
		}
	}

	/**
	 * Shared base for net and CAD selection groups, with tag names built from the kind and entity
	 * type. For example, type "net" with selType "dom" gives tag prefix "selnettagdom", contribute
	 * prefix "selnetcontributeto" and name table "selnetnamedom".
	 */
	private abstract static class SelectionFeatureGroup extends FeatureGroup implements IEventHandler
	{
		protected GeomFeature feature;
		protected TablePropertyWidget widget;
		protected SelectionTableListener selectionHandler = null;

		protected final String tagPrefix;
		protected final String contributePrefix;

		protected SelectionFeatureGroup(String name, String tag,
										PropPanel content, String type, String selType)
		{
			super(name, tag, content, true, false);

			tagPrefix = "sel" + type + "tag" + selType;
			contributePrefix = "sel" + type + "contributeto";
			widget = findWidgetByTag(content, "sel" + type + "name" + selType);
		}

		protected void addSelectionListener()
		{
			if (widget == null) return;
			// On a selection the listener records the selected row as a 1-based index, so table
			// row 0 is recorded as 1. The widget's dirty state from before recording is passed
			// along with the command.
			selectionHandler = new SelectionTableListener(feature, tagPrefix, (MphDesktopWindow) getDesktop(), widget)
			{
				@Override
				public void selectionChanged(CsTableSelectionEvent evt)
				{
					super.selectionChanged(evt);
					CsWidget w = evt.getSourceWidget();
					CsTableSelection select = evt.getSelection();
					boolean wasDirty = w.isDirty();
					if (select.hasSelection())
					{
						// Record the selected row (1-based)
						int currentIndex = select.getRow();
						w.recordCommand(new RecorderTableCommand(w.getRecorderPrefix(), w.getRecorderParent(), w.getTag(),
										w.getRecorderTarget(), new int[]{currentIndex + 1}), wasDirty, !wasDirty);
					}
				}
			};
			// The handler goes on both the property widget and its underlying table, so it gets
			// table events and selection events. removeSelectionListener detaches it from both.
			widget.addTableListener(selectionHandler);
			((CsTable) widget.getTable()).addTableSelectionListener(selectionHandler);
		}

		@Override
		public void onShow()
		{
			super.onShow();
			// Visibility is computed before any events are handled, so the group matches the
			// current file type as soon as it shows.
			updateVisibility();
			addSelectionListener();

			Model m = ((MphDesktopWindow) getDesktop()).getModel();
			EventManagerWrapper emw = new EventManagerWrapper(m);
			// Four handlers are registered: file-type changes, any child change in the sequence's
			// selection list, renames of those children, and feature property events registered
			// with an empty property list.
			emw.addPropertyQueuedEventHandler(feature, "filetypeChanged", this, META_EVENT_INFO.READ_PERMANENT,
					new String[]{"type", "ecadtype"});
			emw.addListQueuedEventHandler((ModelEntityList) feature.getSequence().selection(), "GeomImportGui_all_geom_selection",
					this, NODE_EVENT_TYPES.ANYCHILD, META_EVENT_INFO.READ_PERMANENT);
			emw.addAllChildrenNamedQueuedEventHandler((ModelEntityList) feature.getSequence().selection(),
					"GeomImportGui_all_geom_selection_child_rename_event", this,
					NAMED_EVENT.RENAME, META_EVENT_INFO.READ_PERMANENT);
			emw.addPropertyQueuedEventHandler(feature, "GeomImportGui_any_property_event", this, META_EVENT_INFO.READ_PERMANENT,
					new String[0]);
		}

		@Override
		public void onHide()
		{
			// Cleanup runs only while the sequence is still in the model, but the base onHide runs
			// in both cases.
			if (feature.getSequence().isInModel())
			{
				Model m = ((MphDesktopWindow) getDesktop()).getModel();
				EventManagerWrapper emw = new EventManagerWrapper(m);
				emw.removePropertyQueuedEventHandler(feature, "filetypeChanged", this, META_EVENT_INFO.READ_PERMANENT,
						new String[]{"type", "ecadtype"});
				emw.removeListQueuedEventHandler((ModelEntityList) feature.getSequence().selection(), "GeomImportGui_all_geom_selection", this,
						NODE_EVENT_TYPES.ANYCHILD, META_EVENT_INFO.READ_PERMANENT);
				emw.removeAllChildrenNamedQueuedEventHandler((ModelEntityList) feature.getSequence().selection(),
						"GeomImportGui_all_geom_selection_child_rename_event", this,
						NAMED_EVENT.RENAME, META_EVENT_INFO.READ_PERMANENT);
				emw.removePropertyQueuedEventHandler(feature, "GeomImportGui_any_property_event", this, META_EVENT_INFO.READ_PERMANENT,
						new String[0]);
				removeSelectionListener();
			}
			super.onHide();
		}

		protected void removeSelectionListener()
		{
			if (widget == null) return;
			widget.removeTableListener(selectionHandler);
			((CsTable) widget.getTable()).removeTableSelectionListener(selectionHandler);
			selectionHandler = null;
		}

		@Override
		public void setProperties(PropertySource p)
		{
			feature = (GeomFeature) (((EntityPropertySource)p).getEntity());
			super.setProperties(p);
		}

		@Override
		public void clearProperties(PropertySource p)
		{
			feature = null;
			super.clearProperties(p);
		}

		@Override
		public void handleEvent(NodeEvent evt)
		{
			EventWrapper ew = new EventWrapper(evt);
			handleWrapperEvent(ew);
		}

		protected void handleWrapperEvent(EventWrapper ew)
		{
			// Because && binds tighter than ||, visibility is recomputed on a file-type change or
			// on a property under the tag prefix. The table is refreshed only if it exists and a
			// contribute-prefixed property or a cumulative selection changed.
			if (ew.getTag().equals("filetypeChanged") ||
					ew.isPropertyEvent() && ew.getPropName().startsWith(tagPrefix))
			{
				updateVisibility();
			}
			else if (widget != null && (ew.isPropertyEvent() && ew.getPropName().startsWith(contributePrefix) ||
					ew.getObject() instanceof CumulativeSelection))
			{
				widget.refreshTable();
			}
		}

		private void updateVisibility()
		{
			// With no feature the group is hidden; otherwise the subclass's isApplicable decides.
			if (feature != null)
			{
				setVisible(isApplicable());
			}
			else setVisible(false);
		}

		abstract protected boolean isApplicable();

		@Override
		public PrimitiveModelEntity getOwner()
		{
			return null;
		}

	}

	private final static class EcadSelectionFeatureGroup extends SelectionFeatureGroup
	{
		protected EcadSelectionFeatureGroup(String name, String tag, PropPanel content, String type, String selType)
		{
			super(name, tag, content, type, selType);
		}

		@Override
		protected boolean isApplicable()
		{
			// Net selection groups apply only to ECAD imports of IPC-2581 or ODB++ files; any
			// other type or ECAD format hides them.
			String eType = feature.getString("ecadtype");
			String type = feature.getString("type");

			boolean isOdb = "ipc2581".equals(eType) || "odb++".equals(eType);
			if (isOdb && "ecad".equals(type))
			{
				return true;
			}
			return false;
		}
	}

	private static abstract class CadSelectionFeatureGroup extends SelectionFeatureGroup
	{
		private static final String SEL_PREFIX = "sel";
		private static final String NAME_KEY = "name";
		private static final String NAME_IN_FILE_KEY = "nameinfile";
		private static final String SHOW_NAMES_FROM_FILE_KEY = "shownamesfromfile";

		protected final String groupPrefix;
		protected final String showNamesFromFileProp;
		protected final String[] tagNames;
		private ContributeToSelectionWidget contributeProp;

		public CadSelectionFeatureGroup(String name, String tag, PropPanel content,
										String type, String selType, ContributeToSelectionWidget cp)
		{
			super(name, tag, content, type, selType);
			// For selType "dom" this gives group prefix "selcadgroupdom", name tables
			// "selcadnamedom" and "selcadnameinfiledom", and toggle "selcadshownamesfromfiledom".
			groupPrefix = SEL_PREFIX + type + "group" + selType;
			tagNames = new String[]{SEL_PREFIX + type + NAME_KEY + selType,
					SEL_PREFIX + type + NAME_IN_FILE_KEY + selType};
			showNamesFromFileProp = SEL_PREFIX + type + SHOW_NAMES_FROM_FILE_KEY + selType;

			contributeProp = cp;
			// The constructor starts from the table on the plain-name panel, for example
			// "selcadgroupdomnamepanel", and gives it to the contribute widget.
			PropPanel namePanel = (PropPanel) content.getWidget(groupPrefix + "namepanel");
			widget = findWidgetByTag(namePanel, tagNames[0]);
			contributeProp.setSelectionWidget(widget);
		}

		@Override
		protected void addSelectionListener()
		{
			// Instead of attaching to a fixed table, the CAD group first selects the table that
			// matches the name-source toggle and then attaches the base listener to it.
			reloadNameWidget();
		}

		@Override
		protected void handleWrapperEvent(EventWrapper ew)
		{
			super.handleWrapperEvent(ew);
			// The base handling runs first. Any property under the group prefix, the name-source
			// card among them, then rebuilds the listener on the table that is now current.
			if (widget != null && ew.isPropertyEvent() && ew.getPropName().startsWith(groupPrefix))
			{
				reloadNameWidget();
			}
		}

		private void reloadNameWidget()
		{
			// The old listener is detached first so it does not stay on a table that setNameSource
			// may replace.
			if (selectionHandler != null) removeSelectionListener();

			boolean useNameInFile = feature.getBoolean(showNamesFromFileProp);
			setNameSource(useNameInFile);

			super.addSelectionListener();
		}

		private void setNameSource(boolean useNameInFile)
		{
			// The card key also forms the panel name. For example, true selects card "nameinfile",
			// panel prefix plus "nameinfilepanel", and the second tag name.
			String tagName = useNameInFile ? NAME_IN_FILE_KEY : NAME_KEY;
			PropCardPanel select = (PropCardPanel) getContentPanel().getWidget(groupPrefix);
			select.selectCard(tagName);
			PropPanel namePanel = (PropPanel) getContentPanel().getWidget(groupPrefix + tagName + "panel");
			widget = findWidgetByTag(namePanel, tagNames[useNameInFile ? 1 : 0]);
			contributeProp.setSelectionWidget(widget);
		}
	}
}
