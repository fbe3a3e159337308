/*
 * Checks that Settings writes sound level, music level, shader quality and vibration somewhere
 * that a second Settings on the same engine reads back, and which values it gives when nothing has
 * been stored.
 */
package com.wellavik.birdie.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellavik.maze.EngineHost;
import com.wellavik.maze.engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void storedOptionsAreReadBackAfterARestart() {
		GameEngine engine = EngineHost.start().engine;
		// Each value is set to something other than its default, so reading back a default cannot
		// pass by chance.
		Settings settings = new Settings(engine);
		settings.setSoundLevel(0.25f);
		settings.setMusicLevel(0.5f);
		settings.setShaderQuality(3);
		settings.setVibration(false);

		// A new instance stands for a restart; it sees the values only if the setters stored them.
		Settings restarted = new Settings(engine);

		assertEquals(0.25f, restarted.getSoundLevel(), 0.0f);
		assertEquals(0.5f, restarted.getMusicLevel(), 0.0f);
		assertEquals(3, restarted.getShaderQuality());
		assertFalse(restarted.isVibration());
	}

	@Test
	public void nothingStoredGivesTheDefaults() {
		// No GPU flag is set under Robolectric, so the shader quality falls back to 1.
		Settings settings = new Settings(EngineHost.start().engine);

		// Defaults: full sound, music at 0.66, shader quality 1 and vibration on.
		assertEquals(1.0f, settings.getSoundLevel(), 0.0f);
		assertEquals(0.66f, settings.getMusicLevel(), 0.0f);
		assertEquals(1, settings.getShaderQuality());
		assertTrue(settings.isVibration());
	}
}
