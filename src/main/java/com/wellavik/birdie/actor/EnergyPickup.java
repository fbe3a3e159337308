package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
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
 * Power-up that respawns the bird when collected.
 */
public class EnergyPickup extends Pickup {

	public EnergyPickup(GameEngine engine) {
		// Passes a null game state; onHit must not touch this.gameState.
		super(loadModel(engine, "energia.obj"), 0.7f, engine, null);
	}

	@Override
	public void onHit(TileWorld world, Bird bird) {
		world.removeEntity(this);
		// Respawns the bird before the particle burst is spawned.
		bird.respawn();
		// Sixteen sparks with drag 0.4 and additive blending form the same burst used by the other
		// power-up pickups.
		RandomSphereVelocity shapeVel = new RandomSphereVelocity(10, 0.3f);
		ParticleConfig particleConfig = new ParticleConfig(
				new RandomFloatValue(1.0f, 0.5f),
				new RandomFloatValue(0.4f, 0.1f), new RandomFloatValue(0.4f,
						0.2f), new FloatValue(0), new FloatValue(0),
				"hud/spark.png", "hud/star_ramp.png", null);
		particleConfig.setBlendMode(Material.ADDITIVE);
		DragModifier drag = new DragModifier(0.4f);
		ParticleSystem particles = new ParticleSystem(engine, 16, shapeVel,
				500, false, particleConfig);
		particles.addUpdateListener(drag);
		ActorEntity particleEntity = new ActorEntity(particles);

		float[] pos = getPosition();
		// z is fixed at 0.25 so the burst draws in front of the playfield plane.
		particleEntity.setPosition(pos[0], pos[1], 0.25f);
		world.addEntity(particleEntity);
	}

}
