// Plain stand-in for the host program's type CanvasSnapParameters: the canvas's snap switches, changed
// under a lock.
package com.zentaria.renderer.server.canvas;

import java.util.concurrent.locks.ReentrantLock;

public class CanvasSnapParameters {

	private final ReentrantLock lock = new ReentrantLock();
	private boolean snapGrid;
	private boolean snapGeometry;

	public void lock() {
		lock.lock();
	}

	public void release() {
		lock.unlock();
	}

	public void setSnapGrid(boolean snapGrid) {
		this.snapGrid = snapGrid;
	}

	public void setSnapGeometry(boolean snapGeometry) {
		this.snapGeometry = snapGeometry;
	}
}
