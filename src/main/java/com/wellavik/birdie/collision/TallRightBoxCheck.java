/*
 * Hit box spanning px to px+1 and the full height py±1, grown by 0.23.
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;

public class TallRightBoxCheck implements HitTest {

	@Override public boolean overlaps(float px, float py, Bird bird) {
		float[] pos = bird.getPosition();
		float x = pos[0];
		float y = pos[1];

		return !(x < px - 0.23f ||
			x > px + 1 + 0.23f ||
			y < py - 1 - 0.23f ||
			y > py + 1 + 0.23f);
	}
}
