/*
 * Checks that LevelStatsStore keeps scores, times and awards per level id across store instances,
 * and that clearAll drops them all. Stats are built and compared field by field with the helpers,
 * and every read goes through loadStats into a LevelStats the test supplies.
 */
package com.wellavik.birdie.chapter;

import static org.junit.Assert.assertEquals;

import com.wellavik.maze.EngineHost;
import com.wellavik.maze.engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelStatsStoreTest {

	/**
	 * Only the id is set, so the id alone is what tells the levels apart in these tests.
	 */
	private static ChapterLevel level(String id) {
		ChapterLevel level = new ChapterLevel();
		level.setId(id);
		return level;
	}

	private static LevelStats stats(int score, float time, int awardTime, int awardTreasure) {
		LevelStats stats = new LevelStats();
		stats.setScore(score);
		stats.setTime(time);
		stats.setAwardTime(awardTime);
		stats.setAwardTreasure(awardTreasure);
		return stats;
	}

	private static void assertStats(String what, int score, float time, int awardTime, int awardTreasure, LevelStats stats) {
		assertEquals(what + " score", score, stats.getScore());
		assertEquals(what + " time", time, stats.getTime(), 0.0f);
		assertEquals(what + " time award", awardTime, stats.getAwardTime());
		assertEquals(what + " treasure award", awardTreasure, stats.getAwardTreasure());
	}

	@Test
	public void savedStatsAreReadBackForTheirLevelOnly() {
		GameEngine engine = EngineHost.start().engine;
		// Saved through one store and read through a second one on the same engine, so the stats
		// must outlive the store that wrote them.
		new LevelStatsStore(engine).saveStats(level("1-1"), stats(120, 42.5f, LevelStats.AWARD_TWO, LevelStats.AWARD_THREE));

		LevelStatsStore store = new LevelStatsStore(engine);
		// Pre-filled with 7s and AWARD_ONE, so the assertions show loadStats overwrites every
		// field: with the saved values for "1-1", and with zeros and AWARD_NONE for "1-2", which
		// was never saved.
		LevelStats saved = stats(7, 7, LevelStats.AWARD_ONE, LevelStats.AWARD_ONE);
		store.loadStats(level("1-1"), saved);
		LevelStats other = stats(7, 7, LevelStats.AWARD_ONE, LevelStats.AWARD_ONE);
		store.loadStats(level("1-2"), other);

		assertStats("saved level", 120, 42.5f, LevelStats.AWARD_TWO, LevelStats.AWARD_THREE, saved);
		assertStats("unsaved level", 0, 0, LevelStats.AWARD_NONE, LevelStats.AWARD_NONE, other);
	}

	@Test
	public void clearAllForgetsEveryLevel() {
		GameEngine engine = EngineHost.start().engine;
		LevelStatsStore store = new LevelStatsStore(engine);
		store.saveStats(level("1-1"), stats(120, 42.5f, LevelStats.AWARD_TWO, LevelStats.AWARD_THREE));
		store.saveStats(level("2-3"), stats(80, 61.0f, LevelStats.AWARD_ONE, LevelStats.AWARD_ONE));

		// clearAll is static and takes only the engine, not a store.
		LevelStatsStore.clearAll(engine);

		LevelStats first = new LevelStats();
		// Read once through the store that saved and once through a new store, so neither an
		// existing nor a fresh store may still see the cleared stats.
		store.loadStats(level("1-1"), first);
		LevelStats second = new LevelStats();
		new LevelStatsStore(engine).loadStats(level("2-3"), second);
		assertStats("1-1", 0, 0, LevelStats.AWARD_NONE, LevelStats.AWARD_NONE, first);
		assertStats("2-3", 0, 0, LevelStats.AWARD_NONE, LevelStats.AWARD_NONE, second);
	}
}
