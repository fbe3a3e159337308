/*
 * Pickup with the shield model and radius 0.7. Its hit handler only removes it from the world and
 * spawns the 16-spark burst; it changes no game state and does nothing to the bird.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.particle.FloatValue;
import com.wellavik.maze.scene.particle.ParticleConfig;
import com.wellavik.maze.scene.particle.ParticleSystem;
import com.wellavik.maze.scene.particle.RandomFloatValue;
import com.wellavik.maze.particle.emitter.RandomSphereVelocity;
import com.wellavik.maze.particle.modifier.DragModifier;
import com.wellavik.maze.material.Material;
import com.wellavik.maze.scene.entity.ActorEntity;

/**
 * Shield pickup; collecting it removes it and spawns a spark burst.
 */
public class ShieldPickup extends Pickup {

	public ShieldPickup(GameEngine engine, GameState gameState) {
		super(loadModel(engine, "escudo.obj"), 0.7f, engine, gameState);
	}

	@Override
	public void onHit(TileWorld world, Bird bird) {
		// The stored game state is never read here.
		world.removeEntity(this);

		// Same spark settings as ScorePickup: random ranges around 1.0, 0.4 and 0.4, with the last
		// two values fixed at zero.
		RandomSphereVelocity shapeVel = new RandomSphereVelocity(10, 0.3f);
		ParticleConfig particleConfig = new ParticleConfig(
				new RandomFloatValue(1.0f, 0.5f),
				new RandomFloatValue(0.4f, 0.1f), new RandomFloatValue(0.4f,
						0.2f), new FloatValue(0), new FloatValue(0),
				"hud/spark.png", "hud/star_ramp.png", null);
		// Additive blending makes overlapping sparks brighten instead of covering each other.
		particleConfig.setBlendMode(Material.ADDITIVE);

		DragModifier drag = new DragModifier(0.4f);

		ParticleSystem particles = new ParticleSystem(engine, 16, shapeVel,
				500, false, particleConfig);
		// Drag 0.4 is attached as an update listener, so it acts on the particles as the system
		// updates.
		particles.addUpdateListener(drag);
		ActorEntity particleEntity = new ActorEntity(particles);

		float[] pos = getPosition();
		// The burst keeps the pickup's x and y but takes a fixed z of 0.25.
		particleEntity.setPosition(pos[0], pos[1], 0.25f);
		world.addEntity(particleEntity);
	}
}
