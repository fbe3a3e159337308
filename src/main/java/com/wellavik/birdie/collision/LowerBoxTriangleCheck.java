/*
 * Hit area is the lower-left triangle of the 2×2 cell, grown by 0.23.
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;

public class LowerBoxTriangleCheck implements HitTest {
	@Override
	public boolean overlaps(float px, float py, Bird bird) {
		float left = (px - 1) - 0.23f;
		float right = (px + 1) + 0.23f;
		float bottom = (py - 1) - 0.23f;

		float[] pos = bird.getPosition();
		float x = pos[0];
		float y = pos[1];

		// The point must be inside the grown box and below the diagonal from top-left to
		// bottom-right. The 0.5 factors on both sides cancel, so the test is y-bottom < right-x.
		return !(x < left ||
			x > right ||
			y < bottom ||
			y > py + 1 + 0.23f) &&
			(y - bottom) * 0.5f < (right - left - (x - left)) * 0.5f;
	}
}
