/*
 * Drives the engine's timer task by hand with update(seconds) and counts listener calls: a timer
 * fires once its time has run out and not again, while a paused or cancelled timer does not fire.
 */
package com.wellavik.maze.engine;

import static org.junit.Assert.assertEquals;

import com.wellavik.maze.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimersTaskTest {

	@Test
	public void timerFiresOnceItsTimeHasPassedAndIsThenDropped() {
		TimersTask timers = EngineHost.start().engine.getTimersTask();
		final int[] fired = {0};
		timers.createTimer(0.5f).setListener(new TimerListener() {
			@Override
			public void onTimerFinished(Timer timer) {
				fired[0]++;
			}
		});

		// After 0.3 s of 0.5 nothing fires; the second 0.3 brings the total to 0.6, past 0.5, so
		// it fires; the third update finds no timer left to fire.
		timers.update(0.3);
		assertEquals(0, fired[0]);
		timers.update(0.3);
		assertEquals(1, fired[0]);
		timers.update(0.3);
		assertEquals(1, fired[0]);
	}

	@Test
	public void pausedOrCancelledTimerDoesNotFire() {
		TimersTask timers = EngineHost.start().engine.getTimersTask();
		final int[] fired = {0};
		TimerListener count = new TimerListener() {
			@Override
			public void onTimerFinished(Timer timer) {
				fired[0]++;
			}
		};
		Timer paused = timers.createTimer(0.1f);
		paused.setListener(count);
		paused.setPaused(true);
		Timer cancelled = timers.createTimer(0.1f);
		cancelled.setListener(count);
		timers.cancelTimer(cancelled);

		timers.update(1.0);
		assertEquals(0, fired[0]);
		// Once unpaused, the 0.2 s update exceeds the 0.1 s timer, and a count of one shows the
		// cancelled timer stayed silent.
		paused.setPaused(false);
		timers.update(0.2);
		assertEquals(1, fired[0]);
	}
}
