/*
 * Holds a ray as a homogeneous origin (w 1) and direction (w 0), valid between tMin and tMax.
 * pointAt writes origin + t*direction for x, y, z only, and copyTo copies all four fields.
 */
package com.wellavik.maze.geometry;

import com.wellavik.maze.util.Copyable;

public class Ray implements Copyable {

	public float[] origin = { 0.0f, 0.0f,  0.0f, 1.0f };
	public float[] direction = { 0.0f, 0.0f,  -1.0f, 0.0f };
	/**
	 * A hit needs t above tMin, so t = 0, the origin itself, never counts.
	 */
	public float tMin = 0.0001f;
	public float tMax = 100000.0f;
	
	public void pointAt(float t, float[] result) {
		result[0] = origin[0] + t*direction[0];
		result[1] = origin[1] + t*direction[1];
		result[2] = origin[2] + t*direction[2];
	}
	
	public void copyTo(Ray dst) {
		System.arraycopy(origin, 0, dst.origin, 0, 4);
		System.arraycopy(direction, 0, dst.direction, 0, 4);
		dst.tMin = tMin;
		dst.tMax = tMax;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("o: ");
		sb.append(origin[0]).append(",");
		sb.append(origin[1]).append(",");
		sb.append(origin[2]).append("; ");
		
		sb.append("d: ");
		sb.append(direction[0]).append(",");
		sb.append(direction[1]).append(",");
		sb.append(direction[2]);
		
		return sb.toString();
	}

	@Override
	public void copyTo(Object dst) {
		copyTo((Ray)dst);
	}
}
