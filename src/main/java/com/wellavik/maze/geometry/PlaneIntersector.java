/*
 * Tests a world ray against the z = 0 plane in the space of transform's inverse matrix; transform
 * must be set first. That matrix is affine, so t found on the mapped ray is the same t on the
 * original ray.
 */
package com.wellavik.maze.geometry;

public class PlaneIntersector {
	public Transform transform = null;

	public boolean intersectPlane(Ray ray, float[] hitPosition) {
		Ray localRay = new Ray();
		VecMath.transformRay(localRay, transform.getInverseMatrix(false), 0, ray);

		boolean didIntersect = false;
		float t = localRay.direction[2];
		// A zero z direction runs parallel to the plane and never hits.
		if (t != 0.0f) {
			t = -localRay.origin[2] / t;
			if (t > localRay.tMin && t < localRay.tMax) {
				if (hitPosition != null) {
					ray.pointAt(t, hitPosition);
				}
				didIntersect = true;
			}
		}
		return didIntersect;
	}
}
