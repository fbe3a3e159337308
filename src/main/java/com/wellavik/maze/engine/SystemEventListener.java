package com.wellavik.maze.engine;

/**
 * Receivers of decoded events from SystemEventsTask, called on the update thread.
 */
public interface SystemEventListener {
	void onButton(int which, int state);
	void onHold(int which, float holdDelay, float hour);
	void onMove(int which, float start, float time);
	void onRelease(int which, float release, float releaseTimeElapsed);
	void onBegin();
	void onEnd();
}
