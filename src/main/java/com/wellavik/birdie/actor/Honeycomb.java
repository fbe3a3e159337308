/*
 * Collidable entity with the honeycomb model, radius 0.1 and type 2, facing +z; touching it has no
 * effect.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.surfaces.MeshSurface;

public class Honeycomb extends BaseEntity {

	public Honeycomb(GameEngine engine) {
		super(new MeshSurface(
				engine.getModelFactory().load("panal.obj")), 0.1f,
				2);
		setDirection(0, 0, 1);
	}

	@Override
	public void onHit(TileWorld world, Bird bird) {
	}

}
