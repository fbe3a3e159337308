package com.wellavik.birdie.bird;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.geometry.SineTable;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.entity.Entity;

/**
 * Keeps two wing entities on a body transform and flaps them by a sine angle about the body's
 * forward axis. The wing models are built around the body's origin, so each wing starts from a
 * copy of the body transform every frame and turns do not build up.
 */
public class WingAnimator {
	private Transform body;
	private Entity left;
	private Entity right;

	/**
	 * Flap phase in degrees; it only advances in animate, so a paused owner holds its wings still.
	 */
	private float phase = 0.0f;
	private float rate = 0.0f;
	private float amplitude = 0.0f;
	private float angle = 0.0f;
	private float sweep = 0.0f;

	public WingAnimator(GameEngine engine, Transform body, Entity left, Entity right) {
		this.body = body;
		this.left = left;
		this.right = right;
	}

	/**
	 * Sets how the wings move.
	 *
	 * @param rate flap speed, in degrees of sine phase per second (500 is a bit under 1.4 beats a
	 *            second)
	 * @param amplitude how far the wings swing either side of their rest angle, in degrees
	 * @param angle rest angle of the wings above the body's sides, in degrees
	 * @param sweep how far both wings are swept back about the body's up axis, in degrees
	 */
	public void setMotion(float rate, float amplitude, float angle, float sweep) {
		this.rate = rate;
		this.amplitude = amplitude;
		this.angle = angle;
		this.sweep = sweep;
	}

	/**
	 * Must run after the body has moved this frame, as Bird.update does, or the wings trail the
	 * body by a frame.
	 */
	public void animate(double dt) {
		// 900 degrees a second is 2.5 beats a second, and 200 is about 0.56.
		phase += rate * (float) dt;
		// This wraps the phase into 0 to 360 even after a long frame, for example 725 to 5.
		if (phase >= 360.0f) phase -= 360.0f * (int) (phase / 360.0f);
		// For example, the glide motion (amplitude 8, angle 5) swings each wing between -3 and 13
		// degrees.
		float flap = angle + amplitude * SineTable.sin(phase);

		// The wings mirror each other: the same sweep and flap with opposite signs.
		body.copyTo(left.getTransform());
		// The left wing gets +sweep and +flap, and the right wing below gets the negatives.
		left.yaw(sweep);
		left.roll(flap);

		body.copyTo(right.getTransform());
		right.yaw(-sweep);
		right.roll(-flap);
	}
}
