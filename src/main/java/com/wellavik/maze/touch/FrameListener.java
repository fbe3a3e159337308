package com.wellavik.maze.touch;

/**
 * Per-frame callback pair: update runs at frame begin, render at frame end.
 */
public interface FrameListener {
	
	public void update();
	
	public void render();
	
}
