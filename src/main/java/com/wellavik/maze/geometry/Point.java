/*
 * Holds a homogeneous point with w starting at 1; setPosition changes only x, y and z, while
 * copyTo copies every entry.
 */
package com.wellavik.maze.geometry;

import com.wellavik.maze.util.Copyable;

public class Point implements Copyable {
	public float[] coords = {0.0f, 0.0f, 0.0f, 1.0f};
	
	public void copyTo(Point dst) {
		System.arraycopy(coords, 0, dst.coords, 0, coords.length);
	}
	
	public void setPosition(float[] coords) {
		System.arraycopy(coords, 0, this.coords, 0, 3);
	}

	@Override
	public void copyTo(Object dst) {
		copyTo((Point)dst);
	}
}
