package com.wellavik.maze.g.k.widgets;

public interface ButtonClickHandler {

	/**
	 * Called when the button is tapped.
	 */
	public void onClick(Button sender);
	
}
