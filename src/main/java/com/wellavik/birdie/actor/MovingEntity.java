package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.surfaces.Surface;

/**
 * Базовый класс для сущностей мира с радиусом и реакцией на касание птицы.
 */
public abstract class MovingEntity extends Entity {
	
	/**
	 * Radius used for touch tests against the bird; it is fixed at construction and never changed
	 * here.
	 */
	private float radius;

	public MovingEntity(Surface surface, float radius) {
		super(surface);
		this.radius = radius;
	}

	/**
	 * Called when the bird touches this entity. Implementations that remove themselves must use
	 * the world passed in.
	 */
	public abstract void onHit(TileWorld world, Bird bird);

	public float getRadius() {
		return radius;
	}

	/**
	 * Moving entities act on every frame, so the world updates them.
	 */
	@Override
	public boolean isActor() {
		return true;
	}

}
