/*
 * A feature group that highlights where a geometry problem occurred while the group is shown.
 * setProperties takes the error coordinates from the problem feature's geometry operation and
 * chooses a mesh or geometry render target. onShow fires a highlight at the first coordinate,
 * while onHide fires one aimed at that coordinate's whole entity. Each highlight is followed by an
 * axis-view event and a repaint on the main target axis.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeometryOperation;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.FeatureProperties;
import com.zentaria.model.dbimodel.GeomProblemFeature;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.AxisViewRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataTarget;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.widgets.CsWidget;

public class GeomProblemFeatureGroup extends FeatureGroup {
	
	// array of coordinates for the error place 
	private com.zentaria.geommesh.mesh.MeshCoordinate[] errorCoordinates;
	/**
	 * Stays GEOMETRY until a FeatureProperties set is loaded.
	 */
	private RenderDataEvent.TargetType targetType = RenderDataEvent.TargetType.GEOMETRY;
	
	public GeomProblemFeatureGroup(String tag, String tooltip, CsWidget widget) {
		super(tag, tooltip, widget);
	}

    @Override
    public void onShow() {
    	super.onShow();
    	showErrorCoordinates();
    }


    @Override
    public void onHide() {
    	super.onHide();
    	hideErrorCoordinates();
    }

	@Override
	public void setProperties(com.zentaria.propwidgets.PropertySet properties) {
		super.setProperties(properties);
		// Other property sets leave the previous coordinates and target type in place;
		// clearProperties does not reset them either.
		if (properties instanceof FeatureProperties) {
			GeomProblemFeature feature = (GeomProblemFeature) ((FeatureProperties)properties).getEntity();
			errorCoordinates = ((GeometryOperation)feature.getOperation()).getErrorCoordinates();
			// MESH when the feature has a mesh context to show, GEOMETRY otherwise.
			targetType = feature.getShowMeshContext() != null? RenderDataEvent.TargetType.MESH : RenderDataEvent.TargetType.GEOMETRY;
		}
	}

    @Override
    public void clearProperties(com.zentaria.propwidgets.PropertySet properties) {
    	super.clearProperties(properties);
    }

    private void showErrorCoordinates() { 
    	if(errorCoordinates != null) {
    		// Null coordinates skip the event; a non-null array must have at least one element.
    		// Only the first coordinate's x and y are used, with 0.0 and 2π filling the remaining
    		// arguments.
    		fireRenderingEvents(new RenderDataTarget(errorCoordinates[0].x, 0.0,
    				errorCoordinates[0].y, 0.0, Math.PI * 2.0, targetType));
 	    }
    }

    /**
     * A null target makes fireRenderingEvents build a target for the entity as a whole instead of
     * a point.
     */
    private void hideErrorCoordinates() {
    	if(errorCoordinates != null) 
    		fireRenderingEvents(null);
    }
     
    private void fireRenderingEvents(RenderDataTarget target) {

		MphDesktopWindow desktop = (MphDesktopWindow)getDesktop();
		RenderDataEventManager mngr = desktop.getRenderingDataEventManager();
		String targetAxis = desktop.getMainAxisTargetAxis();
		
		// All three events refer to the entity of the first error coordinate.
		int entityID = errorCoordinates[0].entity;

		if(target == null)
			target = new RenderDataTarget(entityID, targetType);
		
        // The highlight, axis-view and repaint events are sent in that order, all to the main
        // target axis.
        RenderDataEvent evt = new RenderDataEvent(target, RenderDataEvent.EventType.HIGHLIGHT);
        evt.setTargetAxis(targetAxis);
        mngr.fireRenderingEvent(evt);

	    evt = new AxisViewRenderDataEvent(targetType, entityID);
        evt.setTargetAxis(targetAxis);

        // The view dimension is derived from the main geometry or subsequence of the model on the
        // target axis.
        int dimension = GeomSequenceUtil.getRenderEventViewDim(
                desktop.getGuiModelInfo(targetAxis).getGuiModel().getMainGeometryOrSubsequence());
        evt.setViewDim(dimension);
        mngr.fireRenderingEvent(evt);

        mngr.fireRenderingEvent(new RepaintRenderDataEvent(targetAxis));
    }
    
}
