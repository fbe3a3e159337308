/*
 * Checks that a one-value curve sampled exactly at its inner keyframe, time 0.5, returns that
 * keyframe's value 4.
 */
package com.wellavik.maze.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurveTest {

	@Test
	public void samplesAtAnInnerKeyframeItsValues() {
		Curve curve = new Curve(1);
		curve.addKeyframe(0, new float[] {0});
		curve.addKeyframe(0.5f, new float[] {4});
		curve.addKeyframe(1, new float[] {2});
		assertEquals(4, curve.sample(0.5f)[0], 1e-6f);
	}
}
