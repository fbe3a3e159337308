package com.wellavik.maze.scene.particle;

import com.wellavik.maze.geometry.Transform;

/**
 * Sets a freshly spawned particle's position and velocity relative to the emitter transform.
 */
public interface ParticleInitializer {
	public void initialize(Transform emitter, Particle p);
}
