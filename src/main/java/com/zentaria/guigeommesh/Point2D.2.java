package com.zentaria.guigeommesh;

/**
 * A 2D coordinate pair whose fields are set only in the constructor.
 */
class Point2D {
	private double x;

	private double y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @return x
	 */
	public double getX() {
		return x;
	}

	/**
	 * @return y
	 */
	public double getY() {
		return y;
	}
}
