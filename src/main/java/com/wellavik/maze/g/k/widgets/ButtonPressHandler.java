package com.wellavik.maze.g.k.widgets;

public interface ButtonPressHandler {
	
	/**
	 * Called on touch down.
	 */
	public void onPress(Button sender);
	
	/**
	 * Called when the finger lifts, after any click.
	 */
	public void onRelease(Button sender);
	
}
