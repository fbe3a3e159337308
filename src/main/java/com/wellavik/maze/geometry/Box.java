/*
 * Keeps an axis-aligned bounding box as min and max corners, grows it from points or other boxes,
 * and tests rays against it with the slab method. Only entries 0 to 2 of each corner ever change;
 * entry 3 stays 1.0f, so both corners read as homogeneous points.
 */
package com.wellavik.maze.geometry;

import com.wellavik.maze.util.Copyable;

public class Box implements Copyable {
	/**
	 * Starting min at positive infinity and max at negative infinity makes the box empty, so the
	 * first included point, say (1, 2, 3), sets both corners to itself.
	 */
	public float[] min = { Float.POSITIVE_INFINITY,
			   			   Float.POSITIVE_INFINITY,
			   			   Float.POSITIVE_INFINITY,
			 					 	       	   1.0f};
	public float[] max = { Float.NEGATIVE_INFINITY,
			   			   Float.NEGATIVE_INFINITY,
			   			   Float.NEGATIVE_INFINITY,
			   					 	       	   1.0f};
	
	public void reset() {
		min[0] = Float.POSITIVE_INFINITY;
		min[1] = Float.POSITIVE_INFINITY;
		min[2] = Float.POSITIVE_INFINITY;
		max[0] = Float.NEGATIVE_INFINITY;
		max[1] = Float.NEGATIVE_INFINITY;
		max[2] = Float.NEGATIVE_INFINITY;
	}
	
	public void merge(Box other) {
		min[0] = Math.min(min[0], other.min[0]);
		min[1] = Math.min(min[1], other.min[1]);
		min[2] = Math.min(min[2], other.min[2]);
		max[0] = Math.max(max[0], other.max[0]);
		max[1] = Math.max(max[1], other.max[1]);
		max[2] = Math.max(max[2], other.max[2]);		
	}
	
	public void includePoint(float[] p) {
		min[0] = Math.min(min[0], p[0]);
		min[1] = Math.min(min[1], p[1]);
		min[2] = Math.min(min[2], p[2]);
		max[0] = Math.max(max[0], p[0]);
		max[1] = Math.max(max[1], p[1]);
		max[2] = Math.max(max[2], p[2]);		
	}
	
	/**
	 * Reads x, y, z starting at offsetOfComponent, so points packed in one flat array can be
	 * added; offset 6 reads p[6], p[7] and p[8].
	 */
	public void includePoint(float[] p, int offsetOfComponent) {
		min[0] = Math.min(min[0], p[offsetOfComponent + 0]);
		min[1] = Math.min(min[1], p[offsetOfComponent + 1]);
		min[2] = Math.min(min[2], p[offsetOfComponent + 2]);
		max[0] = Math.max(max[0], p[offsetOfComponent + 0]);
		max[1] = Math.max(max[1], p[offsetOfComponent + 1]);
		max[2] = Math.max(max[2], p[offsetOfComponent + 2]);		
	}
	
	/**
	 * Each axis narrows a local copy of the ray's [tMin, tMax] to the t range between that axis's
	 * two planes, and the ray hits only if the range never becomes empty. A zero direction
	 * component gives an infinite inverse, so for an origin strictly between those planes t1 and
	 * t2 become opposite infinities and that axis clips nothing. The ray itself is not changed.
	 */
	public boolean intersects(Ray r) {		
		float tMin = r.tMin;
		float tMax = r.tMax;
		for (int d = 0; d <= 2; d++) {
			float inv = 1.0f / r.direction[d];
			float t1 = inv * (min[d] - r.origin[d]);
			float t2 = inv * (max[d] - r.origin[d]);
			if (t1 > t2) {
				float temp = t1;
				t1 = t2;
				t2 = temp;
			}
			tMin = tMin < t1 ? t1 : tMin;
			tMax = tMax > t2 ? t2 : tMax;

			if (tMin > tMax) return false;
		}
		return true;
	}

	@Override
	public void copyTo(Object dst) {
		copyTo((Box)dst);
	}
	
	public void copyTo(Box dst) {
		System.arraycopy(min, 0, dst.min, 0, 3);
		System.arraycopy(max, 0, dst.max, 0, 3);
	}
}
