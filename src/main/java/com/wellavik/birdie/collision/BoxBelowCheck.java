/*
 * Reports a hit when the bird's point lies in the box spanning px±1 and py-1 to py, widened by
 * 0.23 on every side.
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;

public class BoxBelowCheck implements HitTest {

	@Override
	public boolean overlaps(float px, float py, Bird bird) {
		float[] pos = bird.getPosition();
		float x = pos[0];
		float y = pos[1];

		return !(x < px - 1 - 0.23f ||
				x > px + 1 + 0.23f ||
				y < py - 1 - 0.23f ||
				y > py + 0 + 0.23f);
	}
}
