// Plain stand-in for the host program's type MouseActionDrawData: the points a drawing gesture gave
// (model coordinates), whether the draw was constrained (square, circle), the constraint values sent
// with it and the sketch edit update; what was not given is empty.
package com.zentaria.renderer.server.mouse;

import com.zentaria.nativeutil.data.DrawEditManagerUpdateData;

public class MouseActionDrawData extends MouseBehaviorData {

	private final double[][] points;
	private boolean drawConstrained;
	private int[] values = new int[0];
	private double[] valuesDouble = new double[0];
	private DrawEditManagerUpdateData updateData;

	public MouseActionDrawData(double[]... points) {
		this.points = points;
	}

	/** The data of a sketch edit: its update, and no point. */
	public MouseActionDrawData(DrawEditManagerUpdateData updateData) {
		this();
		this.updateData = updateData;
	}

	public double[] getPoint(int i) {
		return points[i];
	}

	public boolean isDrawConstrained() {
		return drawConstrained;
	}

	public void setDrawConstrained(boolean drawConstrained) {
		this.drawConstrained = drawConstrained;
	}

	public int[] getValues() {
		return values;
	}

	public double[] getValuesDouble() {
		return valuesDouble;
	}

	public DrawEditManagerUpdateData getDrawEditManagerUpdateData() {
		return updateData;
	}
}
