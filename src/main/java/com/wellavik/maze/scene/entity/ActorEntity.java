package com.wellavik.maze.scene.entity;

import com.wellavik.maze.surfaces.ParticleSurface;
import com.wellavik.maze.scene.particle.ParticleSystem;

/**
 *	 The actor entity class wraps a particle system into
 * an entity, using a particle surface built from the system.
 *
 *	Its particle system follows its position, and it removes
 * itself from its scene graph once the system is no longer
 * alive.
 */
public class ActorEntity extends Entity
{
	// Properties
	private ParticleSystem particleSystem = null;


	// -- Construction

	public ActorEntity(ParticleSystem particleSystem)
	{
		// The surface is built from the particle system, so a null system fails before the field
		// is set.
		super( new ParticleSurface( particleSystem ) );
		this.particleSystem = particleSystem;
	}


	// -- Queries

	@Override
	public boolean isActor()
	{
		// Lets callers tell actors from plain entities without a type check.
		return true;
	}

	public ParticleSystem getParticleSystem ()
	{
		return particleSystem;
	}

	// Tests

	public boolean isAlive()
	{
		// Alive while any of the particle system's conditions below holds
		return particleSystem.isAllowRespawn() || !particleSystem.isSpawnFailed() ||
				particleSystem.getActiveCount() > 0 || particleSystem.getActiveCount() > 0 ||
				particleSystem.isActive();
	}


	// -- Interface

	@Override
	public void update(double t)
	{
		// The system's emitter is moved to this entity's position before the system updates.
		super.update( t );

		particleSystem.getEmitter().setPosition( transform.getPosition() );

		// Update the particle system
		particleSystem.update( t );

		// Remove self from the scene graph when complete
		if ( !isAlive() )
			getSceneGraph().removeEntity( this );
	}
}
