/*
 * Drives the options menus of a launched game by row taps and checks every change twice: on the
 * live engine and in the "config.properties" preferences. It then launches a second time and
 * checks that the new engine starts with the stored values. A second test puts a level score into
 * "levelstats.properties" and checks that the reset dialog's cancel keeps it while delete empties
 * the whole store. Both tests go by row indices, so the tap order must follow the rows each menu
 * lays out.
 */
package com.wellavik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellavik.maze.engine.GameEngine;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * Counting this image among the shown images before and after the vibration toggle tells
	 * whether the toggle switched to it.
	 */
	private static final String IDLE = "HUD_Elem_menu/button_idle.png";

	/**
	 * Opens the named preferences store private to the activity, which the tests compare with the
	 * engine's state.
	 */
	private static SharedPreferences prefs(GameHost host, String name) {
		return host.activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void eachOptionIsStoredAppliedAndReadBackAtTheNextLaunch() throws Exception {
		GameHost host = Game.launch();
		GameEngine engine = Game.engine(host);
		SharedPreferences config = prefs(host, "config.properties");
		// The starting values are kept so the later asserts can show that each selector changed
		// its value, and not only that engine and store agree.
		int quality = engine.getMaterialFactory().getQuality();
		float sound = engine.getSoundManager().getVolume();
		float music = engine.getPlaylistManager().getVolume();
		assertTrue(engine.isVibrationEnabled());

		Game.tapRow(host, 1);   // Options
		Game.tapRow(host, 0);   // Graphics
		Game.tapRow(host, 1);   // the quality selector
		assertNotEquals(quality, engine.getMaterialFactory().getQuality());
		// A default of -1 makes the assert fail when the key was never written.
		assertEquals(engine.getMaterialFactory().getQuality(), config.getInt("shader_quality", -1));
		Game.tapRow(host, 3);   // Back

		Game.tapRow(host, 1);   // Audio
		Game.tapRow(host, 1);   // the sound selector
		Game.tapRow(host, 3);   // the music selector
		assertNotEquals(sound, engine.getSoundManager().getVolume(), 0.001f);
		assertEquals(engine.getSoundManager().getVolume(), config.getFloat("sound_level", -1), 0.001f);
		assertNotEquals(music, engine.getPlaylistManager().getVolume(), 0.001f);
		assertEquals(engine.getPlaylistManager().getVolume(), config.getFloat("music_level", -1), 0.001f);
		Game.tapRow(host, 4);   // Back

		Game.tapRow(host, 2);   // Game
		// Counted just before the toggle, so the later assert checks for exactly one more idle
		// image however many other buttons already show it.
		int idle = Collections.frequency(Game.shown(host), IDLE);
		Game.tapRow(host, 1);   // the vibration toggle
		assertFalse(engine.isVibrationEnabled());
		assertFalse(config.getBoolean("vibration", true));
		// switched off, the toggle shows its own image
		assertEquals(idle + 1, Collections.frequency(Game.shown(host), IDLE));

		// A fresh launch builds a new engine that must read the stored values back; comparing with
		// the first engine's current values keeps the test free of the exact value each selector
		// steps to.
		GameEngine next = Game.engine(Game.launch());
		assertEquals(engine.getMaterialFactory().getQuality(), next.getMaterialFactory().getQuality());
		assertEquals(engine.getSoundManager().getVolume(), next.getSoundManager().getVolume(), 0.001f);
		assertEquals(engine.getPlaylistManager().getVolume(), next.getPlaylistManager().getVolume(), 0.001f);
		assertFalse(next.isVibrationEnabled());
	}

	@Test
	public void resetProgressDeletesTheStatsOnlyOnDelete() throws Exception {
		GameHost host = Game.launch();
		SharedPreferences stats = prefs(host, "levelstats.properties");
		// commit writes synchronously, so the score is in the store before any menu is tapped.
		stats.edit().putInt("1.score", 5).commit();

		Game.tapRow(host, 1);   // Options
		Game.tapRow(host, 3);   // Reset
		Game.tapRow(host, 3);   // Cancel
		// The default of 0 would show up here if cancel had cleared the store.
		assertEquals(5, stats.getInt("1.score", 0));

		Game.tapRow(host, 3);   // Reset
		Game.tapRow(host, 2);   // Delete
		assertTrue(stats.getAll().isEmpty());
	}
}
