/*
 * Called each time its toggle is set visible, after the node is shown.
 */
package com.wellavik.maze.g.k.widgets;

public interface ToggleStateHandler {

	public void onToggleState(ToggleButton sender);
	
}
