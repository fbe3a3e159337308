/*
 * Builds a HUD timer display and sets 6005.5 s, that is 100 minutes and 5.5 seconds, so the
 * minutes need three digits; the test passes when nothing throws.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.birdie.Birdie;
import com.wellavik.maze.EngineHost;
import com.wellavik.maze.scene3.HudStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerDisplayTest {

	@Test
	public void showsATimeOfAHundredMinutesOrMore() {
		EngineHost host = EngineHost.start();
		HudStage hud = new HudStage(host.engine, Birdie.titleFont);
		TimerDisplay timer = new TimerDisplay(hud, 0f, 400, 240, 42);
		timer.setTime(100 * 60 + 5.5f);
	}
}
