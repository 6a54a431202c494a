// Plain stand-in for the host program's interface IMouseActionGuiContainer: what owns a mouse
// behaviour; told when the behaviour ends, and names the canvas it runs on.
package com.zentaria.renderer.interfaces;

public interface IMouseActionGuiContainer {

	void mouseBehaviorAborted();

	void mouseBehaviorCompleted();

	ICsOnScreenContext3d getCanvas3d();
}
