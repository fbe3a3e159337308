/*
 * Abstract collidable moving entity that carries an integer type code, set by the constructor over
 * the field's default of 2.
 */
package com.wellavik.birdie.actor;

import com.wellavik.maze.surfaces.Surface;

public abstract class BaseEntity extends MovingEntity {
	private int type = 2;

	public BaseEntity(Surface surface, float radius, int type) {
		super(surface, radius);
		this.type = type;
	}

	public int getType() {
		return type;
	}

	@Override
	public boolean isCollidable() {
		return true;
	}
}
