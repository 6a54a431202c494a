// Plain stand-in for the host program's type FeatureGroup: a labelled group of a settings form. It keeps its tag,
// title, widget (inside its content panel), visible and expanded state and the desktop it is shown on. Given the
// properties a form is shown for (in any of the forms setProperties takes), it binds its property widgets to
// them; readValues refreshes the widgets, onShow and onHide are hooks. It keeps its section toolbar (menus and actions).
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.propwidgets.DlgTransferable;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWrapper;
import com.zentaria.propwidgets.PropertyContainer;
import com.zentaria.propwidgets.PropertyProvider;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;

public class FeatureGroup implements ViewFeature {
	private final String tag;
	private final String title;
	private final PropPanel content;
	private boolean visible = true;
	private boolean expanded;
	private DesktopWindow desktop;
	private Object source;
	private CsMenuManager sectionMenus;
	private CsActionManager sectionActions;

	public FeatureGroup(String tag, String title, CsWidget widget) {
		this(tag, title, widget, false, true);
	}

	public FeatureGroup(String tag, String title, CsWidget widget, boolean expandable, boolean expanded) {
		this.tag = tag;
		this.title = title;
		this.expanded = expanded;
		content = new PropPanel(tag);
		content.add(widget, 0, 0);
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public PropPanel getContentPanel() {
		return content;
	}

	public DesktopWindow getDesktop() {
		return desktop;
	}

	public void setDesktop(DesktopWindow desktop) {
		this.desktop = desktop;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/** The toolbar of the group's section: its menus and the actions they find. */
	public void setSectionToolBar(CsMenuManager menus, CsActionManager actions) {
		sectionMenus = menus;
		sectionActions = actions;
	}

	public void setProperties(PropertySource props) {
		bind(props);
	}

	public void setProperties(PropertySet props) {
		bind(props);
	}

	public void setProperties(PropWrapper props) {
		bind(props);
	}

	public void setProperties(PropertyProvider props) {
		bind(props);
	}

	public void setProperties(PropertyContainer props) {
		bind(props);
	}

	public void clearProperties(PropertySource props) {
		unbind();
	}

	public void clearProperties(PropertySet props) {
		unbind();
	}

	public void clearProperties(PropWrapper props) {
		unbind();
	}

	public void clearProperties(PropertyProvider props) {
		unbind();
	}

	public void clearProperties(PropertyContainer props) {
		unbind();
	}

	private void bind(Object props) {
		if (source != props) {
			source = props;
			content.attach(props instanceof DlgTransferable ? (DlgTransferable) props : null);
		}
	}

	private void unbind() {
		if (source != null) {
			content.detach(source instanceof DlgTransferable ? (DlgTransferable) source : null);
			source = null;
		}
	}

	/** Refreshes the widgets from the properties. */
	public void readValues() {
		content.updateFromModel();
	}

	public void onShow() {
	}

	/** Puts the focus in the group's first field that takes it; false when none does (a plain group's). */
	public boolean setFocusToFirst() {
		return false;
	}

	public void onHide() {
	}
}
