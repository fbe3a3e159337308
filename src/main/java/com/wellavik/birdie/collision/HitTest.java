/*
 * A shape test: does the bird overlap the shape placed at (px, py)?
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;

public interface HitTest
{
	boolean overlaps(float px, float py, Bird bird);
}
