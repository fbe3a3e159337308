/*
 * Called on every setVisible and setVisibleFaded to choose the selected index.
 */
package com.wellavik.maze.g.k.widgets;

public interface SelectorIndexResolver {

	public int resolveIndex(SelectorButton sender);
}
