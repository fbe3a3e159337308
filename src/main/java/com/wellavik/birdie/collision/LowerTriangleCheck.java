/*
 * Hit area is the lower-right triangle of the 2×2 cell, grown by 0.23.
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;

public class LowerTriangleCheck implements HitTest {
	@Override public boolean overlaps(float px, float py, Bird bird) {
		float left = (px - 1) - 0.23f;
		float bottom = (py - 1) - 0.23f;

		float[] pos = bird.getPosition();
		float x = pos[0];
		float y = pos[1];

		// The point must be inside the box and below the diagonal from bottom-left to top-right.
		// At x=left nothing passes, because y-bottom would have to be negative.
		return !(x < left ||
			x > px + 1 + 0.23f ||
			y < bottom ||
			y > py + 1 + 0.23f) &&
			(y - bottom) * 0.5f < (x - left) * 0.5f;
	}
}
