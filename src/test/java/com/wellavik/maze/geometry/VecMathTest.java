/*
 * Checks which array offsets perspectiveDivide reads from and writes to.
 */
package com.wellavik.maze.geometry;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VecMathTest {

	@Test
	public void perspectiveDivideTakesTheTranslationAtTheSourceOffsetAndWritesAtTheDestination() {
		float[] matrices = new float[20];
		// The matrix starts at index 4, so its translation column, elements 12 to 15, sits at 16;
		// dividing (2, 4, 6, 2) by w = 2 gives 1, 2, 3, 1, written from point[2].
		System.arraycopy(new float[] {2, 4, 6, 2}, 0, matrices, 4 + 12, 4);
		float[] point = new float[6];

		VecMath.perspectiveDivide(point, 2, matrices, 4);

		assertArrayEquals(new float[] {0, 0, 1, 2, 3, 1}, point, 0);
	}
}
