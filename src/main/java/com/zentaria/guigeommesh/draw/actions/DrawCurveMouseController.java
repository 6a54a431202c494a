/*
 * Owns the single DrawCurve mouse behavior that curve-drawing and edit-mode actions share, and
 * switches it between them. startBehavior installs the behavior for the first action. When another
 * action takes over, it changes the curve-type parameter and deselects the previous action. Abort
 * or completion ends the current action and clears it, so the next start installs the behavior
 * afresh. The canvas and the sequence from the last start are kept for later lookup.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.guimph.renderer.MouseBehaviorAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.interfaces.IMouseActionGuiContainer;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class DrawCurveMouseController implements IMouseActionGuiContainer {
	
	private final IMouseActionGuiHandler handler;
	
	private ICsOnScreenContext3d canvas = null;

    private MouseBehaviorAction currentAction = null;
    
    private GeomSequence sequence = null;
    
    public DrawCurveMouseController() {
    	handler = new MouseActionGuiHandler(new MouseActionKey(MouseBehaviorType.DrawCurve), this);
    }
    
    public void startBehavior(MouseBehaviorAction action, GeomSequence sequence) {
    	// The canvas is taken from the first action only and reused afterwards.
    	if (canvas == null) canvas = action.getCanvas3d();
    	
    	MouseBehaviorParameterData actionData = new MouseBehaviorParameterData();
    	if (action instanceof EditModeAction) {
    		actionData.set("curvetype", ((EditModeAction) action).getOperationIndex());
    	}
    	else if (action instanceof DrawCurveSegmentAction) {
    		actionData.set("curvetype", ((DrawCurveSegmentAction) action).getCurveType().getId());
    	}
    	
    	// Starting the same action again neither reinstalls nor modifies the behavior; only its
    	// sequence is refreshed.
    	if (currentAction == null) {
    		handler.installMouseBehavior(actionData);
    	}
    	else if (currentAction != action) {
    		currentAction.setSelected(false);
    		handler.modifyMouseBehavior(actionData);
    	}
    	
    	currentAction = action;
    	this.sequence = sequence;
    }
    
    public void stopBehavior(MouseBehaviorAction action) {
    	// Only the action now driving the behavior can remove it; calls from any other action are
    	// ignored.
    	if (currentAction != null && currentAction == action) {
    		handler.removeMouseBehavior();
    	}
    }
    
	public GeomSequence getSequence() {
		return sequence;
	}

    @Override
	public void mouseBehaviorAborted() {
    	if (currentAction != null) {
            currentAction.endMouseAction();
            currentAction = null;
        }
	}

	@Override
	public void mouseBehaviorCompleted() {
		if (currentAction != null) {
            currentAction.endMouseAction();
            currentAction = null;
        }
	}

	@Override
	public ICsOnScreenContext3d getCanvas3d() {
		return canvas;
	}

}
