/*
 * Draws 1000 values from RandomFloatValue(10, 1) and requires each to lie in [9, 11), with between
 * 400 and 600 of them above 10.
 */
package com.wellavik.maze.scene.particle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomFloatValueTest {

	@Test
	public void valuesSpreadEvenlyOnBothSides() {
		RandomFloatValue value = new RandomFloatValue(10, 1);
		int above = 0;
		for (int i = 0; i < 1000; i++) {
			float v = value.getValue();
			assertTrue(v >= 9 && v < 11);
			if (v > 10) above++;
		}
		assertTrue(above > 400 && above < 600);
	}
}
