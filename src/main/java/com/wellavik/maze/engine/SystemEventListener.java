/*
 * Callbacks SystemEventsTask makes for each queued event; touch y values arrive flipped, so zero
 * is the screen bottom.
 */
package com.wellavik.maze.engine;

public interface SystemEventListener {
	void onSurfaceChanged(int width, int height);
	void onTouchMove(int pointerId, float x, float y);
	void onTouchDown(int pointerId, float x, float y);
	void onTouchUp(int pointerId, float x, float y);
	void onBackPressed();
	void onMenuPressed();
}
