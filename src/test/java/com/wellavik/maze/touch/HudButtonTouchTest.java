/*
 * Puts HUD buttons on a HudStage whose viewport is added to the world, then feeds touch events
 * through the host's event queue, one engine update per event, and counts which click handlers
 * run.
 */
package com.wellavik.maze.touch;

import static org.junit.Assert.assertEquals;

import com.wellavik.birdie.Birdie;
import com.wellavik.maze.EngineHost;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.SystemEvent;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;
import com.wellavik.maze.scene3.HudStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HudButtonTouchTest {

	/**
	 * Pushes one event and runs one update, so each event is handled before the next is sent; the
	 * tests send type 10 and then type 11 at the same point and count clicks after both.
	 */
	private static void touch(EngineHost host, int type, float x, float y) {
		SystemEvent event = new SystemEvent();
		event.type = type;
		event.x = x;
		event.y = y;
		host.queue.push(event);
		host.engine.update();
	}

	@Test
	public void tapOnAHudButtonRunsItsClickHandlerAndATapBesideItDoesNot() {
		EngineHost host = EngineHost.start();
		GameEngine engine = host.engine;
		HudStage hud = new HudStage(engine, Birdie.titleFont);
		engine.getWorld().addViewport(hud.getViewport());
		// A 200x100 button whose lower left corner is at (100, 100) in HUD units (y up).
		Button button = new Button(hud, "menu/button_idle.png", "menu/button_pressed.png",
				100, 100, 200, 100);
		button.attach();
		final int[] clicks = {0};
		button.setClickHandler(new ButtonClickHandler() {
			@Override
			public void onClick(Button sender) {
				clicks[0]++;
			}
		});
		engine.update();

		// Screen y runs down: HUD y 150 is screen y 480 - 150.
		touch(host, 10, 200, 330);
		// The button spans HUD x 100 to 300 and y 100 to 200, so (200, 150) lies inside it.
		touch(host, 11, 200, 330);
		assertEquals(1, clicks[0]);

		// x 600 is beyond the button's right edge at 300, so the count stays at 1.
		touch(host, 10, 600, 330);
		touch(host, 11, 600, 330);
		assertEquals(1, clicks[0]);
	}

	@Test
	public void aTapWhereTwoButtonsOverlapGoesToTheButtonNearestThePoint() {
		EngineHost host = EngineHost.start();
		HudStage hud = new HudStage(host.engine, Birdie.titleFont);
		host.engine.getWorld().addViewport(hud.getViewport());
		final StringBuilder clicked = new StringBuilder();
		// Centres at HUD x 200 and 260; the tap at x 280 lies on both.
		for (final String name : new String[] {"left", "right"}) {
			Button button = new Button(hud, "menu/button_idle.png", "menu/button_pressed.png",
					name.equals("left") ? 100 : 160, 100, 200, 100);
			button.attach();
			button.setClickHandler(new ButtonClickHandler() {
				@Override
				public void onClick(Button sender) {
					clicked.append(name);
				}
			});
		}
		host.engine.update();

		// x 280 is 80 from the left centre and 20 from the right one, so only right's handler runs
		// and the builder holds just its name.
		touch(host, 10, 280, 330);
		touch(host, 11, 280, 330);
		assertEquals("right", clicked.toString());
	}
}
