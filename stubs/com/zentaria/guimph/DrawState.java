// Plain stand-in for the host program's type DrawState: a snapshot of the drawing state keeps the
// window's update state taken while drawing.
package com.zentaria.guimph;

public class DrawState {
	public static class Snapshot {
		private Object updateState;

		public void setUpdateState(Object updateState) {
			this.updateState = updateState;
		}
	}
}
