/*
 * Counts elapsed seconds toward a duration and reports progress, remaining time and whether it has
 * finished. When a listener is set, each unpaused update that finds the timer finished calls it. A
 * zero duration counts as finished at once, and deactivating a timer sets its duration to zero, so
 * it then reads as finished.
 */
package com.wellavik.maze.engine;

public class Timer implements Updatable {
	private float elapsed = 0;
	private float duration = 0;
	/**
	 * Holds 1/duration so progress and remainingRatio multiply instead of divide; it is set to 1
	 * whenever duration is 0.
	 */
	private float inverseDuration;
	private TimerListener listener = null;
	private boolean paused = false;
	private boolean active = false;

	protected Timer(float duration) {
		this.duration = duration;
		inverseDuration = 1.0f / duration;
	}
	
	public Timer() {
		duration = 0;
		inverseDuration = 1;
	}

	@Override
	public void update(double dt) {
		if (!paused) {
			elapsed += dt;
			if (listener != null) {
				if (isFinished()) {
					listener.onTimerFinished(this);
				}
			}
		}
	}

	/**
	 * Starts again from zero and unpauses: a duration of 2 gives inverseDuration 0.5, so progress
	 * reads 0.5 after one second.
	 */
	public void reset(float duration) {
		paused = false;
		this.duration = duration;
		if (duration != 0) {
			inverseDuration = 1.0f / duration;
		} else {
			inverseDuration = 1;
		}
		elapsed = 0;
	}
	
	public void setListener(TimerListener listener) {
		this.listener = listener;
	}
	
	public void setActive(boolean active) {
		this.active = active;
		if (!active) {
			this.duration = 0.0f;
			this.inverseDuration = 1;
		}
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public boolean isFinished() {
		return duration == 0 || elapsed >= duration;
	}
	
	public float remaining() {
		return duration - elapsed;
	}
	
	/**
	 * Goes above 1 once elapsed passes the duration, because nothing clamps it.
	 */
	public float progress() {
		return elapsed * inverseDuration;
	}

    public float remainingRatio() {
        return (duration - elapsed) * inverseDuration;
    }
}
