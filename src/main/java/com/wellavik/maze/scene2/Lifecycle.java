package com.wellavik.maze.scene2;

/**
 * Objects that set up their scene content on load() and release it on unload().
 */
public interface Lifecycle {
	// What should this object do when loaded?
	public void load();

	// Releases what load() set up.
	public void unload();

}
