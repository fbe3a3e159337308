/*
 * Callback applied to each live particle on every update, before its movement.
 */
package com.wellavik.maze.scene.particle;

public interface ParticleUpdater {

	public void update(Particle p, double elapsed);
}
