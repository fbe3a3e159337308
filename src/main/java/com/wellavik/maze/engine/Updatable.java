package com.wellavik.maze.engine;

/**
 * Anything advanced by a per-frame step.
 */
public interface Updatable {
	/**
	 * called when object has to be updated.
	 * 
	 * @param dt is secounds to increase.
	 */
	void update(double dt);
}
