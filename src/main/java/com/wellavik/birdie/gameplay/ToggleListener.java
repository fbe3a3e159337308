package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class ToggleListener implements TimerListener
{
	final ShieldIndicator indicator;

	ToggleListener(ShieldIndicator indicator)
	{
		this.indicator = indicator;
	}

	@Override
	public void onTimerFinished(Timer timer)
	{
		// Removes the indicator once its timer runs out.
		indicator.detach();
	}
}
