/*
 * Reports a hit when the bird lies strictly within 1.23 of (px, py), comparing squared distances
 * so no square root is needed.
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.maze.geometry.VecMath;

public class CircleHitCheck implements HitTest {

	@Override
	public boolean overlaps(float px, float py, Bird bird) {

		float[] pos = bird.getPosition();
		// 1.5129 = (1 + 0.23)^2
		return VecMath.distanceSquared2D(px, py, pos[0], pos[1]) < 1.5129f;
	}
}
