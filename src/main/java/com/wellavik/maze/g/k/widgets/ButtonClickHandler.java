package com.wellavik.maze.g.k.widgets;

public interface ButtonClickHandler {

	/**
	 * Called when the button receives focus after a press.
	 */
	public void onClick(Button sender);
	
}
