/*
 * Called after a press advances the selector, with the old and new indices.
 */
package com.wellavik.maze.g.k.widgets;

public interface SelectorChangeHandler {

	public void onSelectionChanged(SelectorButton sender, int previous, int selected);
	
}
