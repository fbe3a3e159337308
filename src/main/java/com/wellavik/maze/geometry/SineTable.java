package com.wellavik.maze.geometry;

public class SineTable {
	/**
	 * There are 257 entries, so table[part + 1] is still in bounds when part is 255.
	 */
	private static float[] table = new float[257];

	/**
	 * Cosine is sine shifted by 90 degrees.
	 */
	public static float cos(float x) { return sin(90.0f + x); }

	public static float sin(float x) {
		// degrees to table steps (256 steps per full turn)
		x *= 0.7111111f;
		// Adding 0x1000000 before the cast makes the truncation act as a floor for negative x, as
		// long as x stays above -0x1000000. For example, x = -1.5 gives -2. The sum is a double,
		// since a float that large has no room for the fraction and would round it.
		int wholeIntegers = (int)(0x1000000 + (double)x) - 0x1000000;
		// Masking with 0xff wraps the step index into the range 0 to 255, for any number of turns.
		int part = 0xff & wholeIntegers;

		float a = table[part];
		return a + (x - wholeIntegers)*(table[part + 1] - a);
	}

	public static void initTable() {
		for (int i = 0; i < table.length; i += 1) {
			table[i] = (float)Math.sin(2*Math.PI*i / 256.0f);
		}
	}
}
