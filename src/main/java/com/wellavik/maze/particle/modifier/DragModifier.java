/*
 * Slows each particle by removing a fixed fraction of its velocity on every update call.
 */
package com.wellavik.maze.particle.modifier;

import com.wellavik.maze.scene.particle.Particle;
import com.wellavik.maze.scene.particle.ParticleUpdater;

public class DragModifier implements ParticleUpdater {

	private float dampFactor = 0;


	public DragModifier(float dragFactor) {
		dampFactor = dragFactor;
        // The factor is clamped to [0, 1]. 0 leaves velocity unchanged, 1 zeroes it, and 0.1 keeps
        // 90% per call.
        if (dampFactor > 1.0f) {
            dampFactor = 1.0f;
        } else if (dampFactor < 0.0f) {
            dampFactor = 0.0f;
        }
	}


	@Override
	public void update(Particle particle, double timeDelta) {
		for (int i = 0; i < 3; i++) {
			particle.velocity[i] -= particle.velocity[i] * dampFactor;
		}
	}
}
