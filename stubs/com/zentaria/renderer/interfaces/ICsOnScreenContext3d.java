// Plain stand-in for the host program's interface ICsOnScreenContext3d: a canvas, with the axis it
// shows and its snap settings.
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.canvas.CanvasSnapParameters;

public interface ICsOnScreenContext3d {

	String getTargetAxis();

	CanvasSnapParameters getCanvasSnapParameters();
}
