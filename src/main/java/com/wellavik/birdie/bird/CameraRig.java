package com.wellavik.birdie.bird;

import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.camera.PerspectiveCamera;

/**
 * Side view camera that follows the bird, and keeps the sky camera turned the same way as it so
 * the sky moves with the view.
 */
public class CameraRig {
	/**
	 * The camera sits this far ahead of the bird, so more of the way ahead is in view.
	 */
	private static final float LEAD = 4.0f;
	/**
	 * Distance from the flight plane (z 0) to the camera.
	 */
	private static final float DISTANCE = 10.0f;

	private PerspectiveCamera camera;
	private Transform skyboxCam;

	public CameraRig(PerspectiveCamera camera, Transform skyboxCam) {
		this.camera = camera;
		this.skyboxCam = skyboxCam;
	}

	/**
	 * Places the camera for the given bird position. The camera rises half as much as the bird,
	 * 4 units up from y 0 (the bird's start height 8 puts it level with the bird), and pitches
	 * toward the bird by 1.5 degrees per unit of height between them.
	 *
	 * @param position the bird's position
	 */
	public void follow(float[] position) {
		// For example, a bird at y 0 gives height 4 and a 6 degree pitch down, and a bird at y 14
		// gives height 11 and -4.5, turning the view up.
		float height = position[1] * 0.5f + 4.0f;
		Transform view = camera.transform;
		// Orientation is reset every frame, so the pitch below never builds up.
		view.setPosition(position[0] + LEAD, height, position[2] + DISTANCE);
		view.setDirection(0.0f, 0.0f, -1.0f);
		view.setUp(0.0f, 1.0f, 0.0f);
		// A positive pitch turns this view down.
		view.pitch((height - position[1]) * 1.5f);

		// Only the orientation is copied; the sky camera's position is never moved here.
		skyboxCam.setDirection(view.getDirection());
		skyboxCam.setUp(view.getUp());
	}
}
