/*
 * Holds plane coefficients (a, b, c, d), starting at normal (0, 1, 0) with d 0; getPlane returns
 * the live array.
 */
package com.wellavik.maze.geometry;

public class Plane {
	private float[] plane = { 0.0f, 1.0f, 0.0f, 0.0f };
	
	public void setPlane(float na, float nb, float nc, float distance) {
		plane[0] = na;
		plane[1] = nb;
		plane[2] = nc;
		plane[3] = distance;
	}
	
	public float[] getPlane() { return plane; }
}
