/*
 * Tests the bird against a circle of radius 1.23 centred at (px, py+1).
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.maze.geometry.VecMath;

public class CircleAboveCheck implements HitTest {
	@Override public boolean overlaps(float px, float py, Bird bird) {
		float[] pos = bird.getPosition();
		// Rejects birds above py+1.23, so only the lower half of that circle can hit.
		if (pos[1] - 0.23f > py + 1)        return false;

		// 1.5129 = (1 + 0.23)^2
		return VecMath.distanceSquared2D(px, py + 1, pos[0], pos[1]) < 1.5129f;
	}
}
