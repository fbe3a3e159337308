/*
 * When the shield timer finishes, detaches the ShieldIndicator this listener was built with.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class ShieldTimeoutListener implements TimerListener
{
	final ShieldIndicator indicator;

	ShieldTimeoutListener(ShieldIndicator indicator)
	{
		this.indicator = indicator;
	}

	@Override
	public void onTimerFinished(Timer timer)
	{
		indicator.detach();
	}
}
