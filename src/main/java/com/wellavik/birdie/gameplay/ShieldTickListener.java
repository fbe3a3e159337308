package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Updatable;

/**
 * Refreshes the indicator gauge from the remaining timer value
 */
class ShieldTickListener implements Updatable
{
	final ShieldIndicator indicator;

	ShieldTickListener(ShieldIndicator indicator)
	{
		this.indicator = indicator;
	}

	@Override
	public void update(double dt)
	{
		// Remaining timer seconds drive the gauge as whole seconds, with negatives clamped to 0.
		float remaining = indicator.timer.remaining();

		// For example, 1.9 seconds shows 1, and -0.2 shows 0; the cast drops the fraction.
		int secondsLeft = (int)Math.max(remaining, 0);
		indicator.gauge.setValue(secondsLeft);

		// Scaled to 16 steps, e.g. progress 0.5 gives 8.0; the fraction left over is not used
		// further.
		float progress = indicator.timer.progress() * 16;

		int value = (int)progress;
		progress -= value;
	}
}
