/*
 * Pickup with the chicken model and radius 0.7 that drags a shared point light along as it spins
 * and bobs. On hit it leaves the world, adds 1 to the score and 2 to the bonus, and spawns a burst
 * of 12 star particles. The burst is handed the same light.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.birdie.view.LitParticleBurst;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.scene.particle.FloatValue;
import com.wellavik.maze.scene.particle.ParticleConfig;
import com.wellavik.maze.scene.particle.RandomFloatValue;
import com.wellavik.maze.scene.particle.ParticleSystem;
import com.wellavik.maze.particle.emitter.RandomSphereVelocity;

/**
 * Pickup that raises the score and the bonus. A point light follows
 * it.
 */
public class ChickenPickup extends Pickup {
	private PointLight light;

	public ChickenPickup(GameEngine engine, GameState gameState, PointLight light) {
		super(loadModel(engine, "pollo.obj"), 0.7f, engine, gameState);
		this.light = light;
	}

	@Override
	public void update(double dt) {
		super.update(dt);
		// Reads the transform after Pickup.update has applied the spin and bob, so the light
		// tracks the shown model, offset 0.5 up and 0.7 along z.
		float[] pos = transform.getPosition();
		light.setPosition(pos[0], pos[1] + 0.5f, pos[2] + 0.7f);
	}

	@Override
	public void onHit(TileWorld world, Bird bird) {
		// Removed first; its position is still read afterwards to place the burst.
		world.removeEntity(this);

		this.gameState.setScore(this.gameState.getScore() + 1);
		this.gameState.setBonus(this.gameState.getBonus() + 2);

		// Twelve star particles are emitted here, against the 16 sparks of the other pickups.
		RandomSphereVelocity shapeVel = new RandomSphereVelocity(2, 0.3f);

		ParticleConfig particleConfig = new ParticleConfig(new FloatValue(1.0f),
				new FloatValue(0.2f), new FloatValue(0.3f),
				new RandomFloatValue(0, 15), new RandomFloatValue(0, 15),
				"hud/star.png", "hud/star_ramp.png", null);

		ParticleSystem particles = new ParticleSystem(engine, 12, shapeVel,
				500, false, particleConfig);

		// The light is passed to the burst as well as being held by this pickup.
		LitParticleBurst burst = new LitParticleBurst(particles, light);

		float[] pos = getPosition();
		// The burst keeps the pickup's x and y but takes a fixed z of 0.25.
		burst.setPosition(pos[0], pos[1], 0.25f);
		world.addEntity(burst);
	}

}
