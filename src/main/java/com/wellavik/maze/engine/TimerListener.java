/*
 * Called from Timer.update on each unpaused step once the timer has finished.
 */
package com.wellavik.maze.engine;

public interface TimerListener {
	void onTimerFinished(Timer timer);
}
