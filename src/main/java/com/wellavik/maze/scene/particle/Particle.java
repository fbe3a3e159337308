/*
 * Per-particle state; position has w=1 as a point, velocity w=0 as a direction.
 */
package com.wellavik.maze.scene.particle;

public class Particle
{
	public float age;
	public float lifetime;
	public float startScale;
	public float endScale;
	public float startAngle;
	public float endAngle;
	public boolean alive = false;
	public int reuseCount = 0;
	public float[] position = new float[]{0, 0, 0, 1};
	public float[] velocity = new float[]{0, 0, 0, 0};
}
