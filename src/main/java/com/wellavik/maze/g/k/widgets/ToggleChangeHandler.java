/*
 * Called after a press flips the toggle; isOn already gives the new state.
 */
package com.wellavik.maze.g.k.widgets;

public interface ToggleChangeHandler {

	public void onToggle(ToggleButton sender);
	
}
