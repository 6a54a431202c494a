// Plain stand-in for the host program's type SceneGraphManager: holds the render lock of a canvas.
package com.zentaria.guigraphics.renderer;

public class SceneGraphManager {

	/** While locked, the canvas is not rendered. */
	public static class RenderLock {

		private boolean locked;

		public void setLocked(boolean locked) {
			this.locked = locked;
		}
	}

	private final RenderLock renderLock = new RenderLock();

	public RenderLock getRenderLock() {
		return renderLock;
	}
}
