package com.wellavik.birdie.view;

import com.wellavik.maze.scene.entity.Entity;

/**
 * A body segment without a model of its own, placed by its owner each frame from another
 * segment's transform (the snake's second segment).
 */
public class BodySegment extends Entity {
	/**
	 * Null is passed as the model; only this entity's transform is used.
	 */
	public BodySegment() {
		super(null);
	}
}
