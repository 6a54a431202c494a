// Plain stand-in for the host program's type SelectionEntityDomainFeatureGroup: the group of a selection property
// of a feature, with its selection widget; keeps the feature it is shown for and its selection handler
// (createSelectionDomain).
package com.zentaria.guimph.views;

import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.guimph.prop.EntityPropertySource;
import com.zentaria.guimph.prop.GeomSelectionWidget;

public class SelectionEntityDomainFeatureGroup extends DomainFeatureGroup {
	/** The selection handler of an entity selection; model events reach it as EventWrappers. */
	public static class EntitySelectionDomain extends SelectionHandler implements IEventHandler {
		protected EntitySelectionDomain(SelectionGroupInfo info) {
			super(info);
		}

		public void handleEvent(NodeEvent event) {
			handleEvent(new EventWrapper(event));
		}

		public void handleEvent(EventWrapper event) {
		}
	}

	protected PropFeature feature;
	protected final EntitySelectionDomain domainSelection;

	public SelectionEntityDomainFeatureGroup(String tag, SelectionGroupInfo info) {
		super(info);
		getContentPanel().add(new GeomSelectionWidget(tag), 0, 1);
		domainSelection = createSelectionDomain(info);
	}

	protected EntitySelectionDomain createSelectionDomain(SelectionGroupInfo info) {
		return new EntitySelectionDomain(info);
	}

	@Override
	protected SelectionHandler getSelectionDelegate() {
		return domainSelection;
	}

	@Override
	public void setProperties(PropertySource props) {
		feature = props instanceof EntityPropertySource && ((EntityPropertySource) props).getEntity() instanceof PropFeature
				? (PropFeature) ((EntityPropertySource) props).getEntity() : null;
		super.setProperties(props);
	}

	@Override
	public void clearProperties(PropertySource props) {
		feature = null;
		super.clearProperties(props);
	}
}
