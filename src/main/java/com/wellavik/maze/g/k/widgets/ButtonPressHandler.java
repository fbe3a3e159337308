package com.wellavik.maze.g.k.widgets;

public interface ButtonPressHandler {
	
	/**
	 * Called on touch down and touch up, before any click.
	 */
	public void onPress(Button sender);
	
	public void onRelease(Button sender);
	
}
