/*
 * Links a coordinate table widget in a property panel to a geometry feature, so the table's
 * selection rendering follows that feature's source. The constructor finds the table widget by its
 * tag. setProperties and clearProperties track the feature entity. onShow attaches a
 * TableSelectionRenderer and registers for queued "sourcechanged" events on the "source" property.
 * onHide refreshes and detaches the renderer and unregisters the handler. A property event with
 * that tag makes the renderer refresh its data, but only while the feature is still in the model.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.FeatureProperties;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.propwidgets.WidgetGroup;

import java.util.Collection;

public class CoordinateTableFeatureGroup extends FeatureGroup
implements IEventHandler {
	/**
	 * Entity behind the current property set. It is set in setProperties and reset to null in
	 * clearProperties, and onShow passes it to both the renderer and the event registration.
	 */
	GeomFeature geomFeature = null;
	TablePropertyWidget propertyWidget = null;
	/**
	 * Renderer created on each onShow and reset to null in onHide.
	 */
	TableSelectionRenderer sourceHandler = null;

	public CoordinateTableFeatureGroup( String tag, String name, PropPanel propPanel, boolean b1, boolean b2, String tableTag ) {
		super( tag, name, propPanel, b1, b2 );
		// The double cast through raw Collection lets groups and widgets be iterated with the
		// element types this loop expects.
		for ( WidgetGroup wfGrups : ( Collection<WidgetGroup> )( Collection )propPanel.getWidgetGroups() ) {
			// the first widget with the table tag in each group is taken
			for ( TaggedWidget w : ( Collection<TaggedWidget> )( Collection )wfGrups.getWidgets() ) {
				if ( tableTag.equals( w.getTag() ) ) {
					propertyWidget = (TablePropertyWidget)w;
					break;
				}
			}
		}
	}

	@Override
	public void setProperties( PropertySet propertySet ) {
		// Expects a FeatureProperties whose entity is a GeomFeature; any other property set makes
		// these casts throw ClassCastException.
		geomFeature = (GeomFeature) ( (FeatureProperties)propertySet ).getEntity();
		super.setProperties( propertySet );
	}

	@Override
	public void clearProperties( PropertySet propertySet ) {
		geomFeature = null;
		super.clearProperties( propertySet );
	}

	@Override
	public void onShow() {
		super.onShow();
		if ( propertyWidget != null ) {
			sourceHandler = new TableSelectionRenderer ( geomFeature, (MphDesktopWindow)getDesktop(), propertyWidget );

			propertyWidget.addRenderer( sourceHandler );
		}
		// Uses the same tag, permission and property list that onHide passes to removal, so the
		// two calls refer to the same registration.
		new EventManagerWrapper( ( (MphDesktopWindow)getDesktop() ).getModel() ).addPropertyQueuedEventHandler( geomFeature, "sourcechanged", this,
				MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String [] {"source"});
	}

	@Override
	public void onHide() {
		if ( propertyWidget != null && sourceHandler != null ) {
			// The renderer refreshes its data one last time before it is detached.
			sourceHandler.refreshRenderData();
			propertyWidget.removeRenderer( sourceHandler );
			sourceHandler = null;
			new EventManagerWrapper( ( (MphDesktopWindow)getDesktop() ).getModel() ).removePropertyQueuedEventHandler(
					geomFeature, "sourcechanged", this, 
					MetaModelUtil .META_EVENT_INFO.READ_PERMANENT, new String [] { "source" });
		}
		super.onHide();
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public void handleEvent( NodeEvent event ) {
		if ( event.isPropertyEvent() ) {
			handlePropertyEvent( new EventWrapper( event ) );
		}
	}

	private void handlePropertyEvent( EventWrapper ev ) {
		// Events that arrive after the feature has left the model are ignored.
		if ( !geomFeature.isInModel() ) {
			return;
		}
		if ( "sourcechanged".equals( ev.getTag() ) ) {
			sourceHandler.refreshRenderData();
		}
	}
}
