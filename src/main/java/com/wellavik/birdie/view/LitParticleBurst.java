package com.wellavik.birdie.view;

import com.wellavik.maze.scene.entity.ActorEntity;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.scene.particle.ParticleSystem;

/**
 * Particle burst that carries a point light with it: the light stays 0.5 above and 0.7 in front
 * of the burst and dims as it plays, and leaves the world together with the burst.
 */
public class LitParticleBurst extends ActorEntity {
	/**
	 * Intensity lost per second.
	 */
	private static final float FADE = 1.5f;

	private PointLight light;

	public LitParticleBurst(ParticleSystem particles, PointLight light) {
		super(particles);
		this.light = light;
	}

	@Override
	public void update(double t) {
		// The scene graph is taken first, because the update below clears it once the burst is over.
		AbstractSceneGraph graph = getSceneGraph();
		super.update(t);

		float[] pos = getPosition();
		// The offset is recomputed on every update, so the light follows the burst as it moves.
		light.setPosition(pos[0], pos[1] + 0.5f, pos[2] + 0.7f);
		// The light fades linearly. For example, intensity 1.5 reaches 0 after one second, and a
		// step with t at 0.1 removes 0.15.
		float intensity = light.getIntensity() - FADE * (float) t;
		// Clamped at 0 so that a long frame cannot leave a negative intensity.
		light.setIntensity(intensity > 0.0f ? intensity : 0.0f);

		if (!isAlive()) {
			graph.removeLight(light);
		}
	}
}
