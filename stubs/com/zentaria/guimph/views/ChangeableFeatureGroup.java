// Plain stand-in for the host program's type ChangeableFeatureGroup: a group that follows some properties of the
// feature it is shown for: while shown, a change of one of them (event tag "propChange") runs doAction, which also
// runs when the group is shown.
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.EntityPropertySource;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.widgets.CsWidget;

public class ChangeableFeatureGroup extends FeatureGroup implements IEventHandler {
	protected PropFeature feature;
	protected String[] focusTags;
	protected String[] prefixes;
	private PropFeature watched;

	public ChangeableFeatureGroup(String tag, String title, CsWidget widget, boolean expandable, boolean expanded,
			String[] triggers) {
		super(tag, title, widget, expandable, expanded);
		focusTags = triggers;
		prefixes = triggers;
	}

	public ChangeableFeatureGroup(String tag, String title, CsWidget widget, boolean expandable, boolean expanded,
			boolean scroll, String[] focusTags) {
		this(tag, title, widget, expandable, expanded, focusTags);
	}

	@Override
	public MphDesktopWindow getDesktop() {
		return (MphDesktopWindow) super.getDesktop();
	}

	public PropFeature getFeature() {
		return feature;
	}

	/** Runs when the group is shown and when a followed property changes. */
	public void doAction() {
	}

	@Override
	public void setProperties(PropertySource props) {
		Object e = props instanceof EntityPropertySource ? ((EntityPropertySource) props).getEntity() : null;
		feature = e instanceof PropFeature ? (PropFeature) e : null;
		super.setProperties(props);
	}

	@Override
	public void clearProperties(PropertySource props) {
		feature = null;
		super.clearProperties(props);
	}

	@Override
	public void onShow() {
		super.onShow();
		if (feature != null) {
			watched = feature;
			new EventManagerWrapper(watched).addPropertyQueuedEventHandler(watched, "propChange", this,
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, focusTags);
			doAction();
		}
	}

	@Override
	public void onHide() {
		if (watched != null) {
			new EventManagerWrapper(watched).removePropertyQueuedEventHandler(watched, "propChange", this,
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, focusTags);
			watched = null;
		}
		super.onHide();
	}

	public void handleEvent(NodeEvent event) {
		doAction();
	}
}
