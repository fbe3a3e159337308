package com.wellavik.birdie.chapters;

import static org.junit.Assert.assertEquals;

import com.wellavik.birdie.chapter.ChapterLevel;
import com.wellavik.birdie.chapter.LevelStats;
import com.wellavik.birdie.chapter.LevelStatsStore;
import com.wellavik.maze.EngineHost;
import com.wellavik.start.Game;
import com.wellavik.start.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which levels and chapters the level selection screen opens, on scores stored as the game stores
 * them. A level is open if it has a score, has no known previous level, or its previous level has
 * a score; a chapter is open if it is not locked, has levels and its first level is open.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelAvailabilityTest {

	/** Launches the game, stores a score for each given level and opens the level selection. */
	private static LevelSelectionScreen openLevelSelection(String... scored) throws ReflectiveOperationException {
		// Each call launches a fresh game; scores go in before Play is tapped, so the selection
		// screen sees them when it opens.
		GameHost host = Game.launch();
		LevelStatsStore store = new LevelStatsStore(Game.engine(host));
		for (String id : scored) {
			ChapterLevel level = new ChapterLevel();
			level.setId(id);
			LevelStats stats = new LevelStats();
			stats.setScore(3);
			store.saveStats(level, stats);
		}
		// Row 0 is Play; ten frames let the selection screen come up before it is read.
		Game.tapRow(host, 0);   // Play
		host.frames(10);
		return (LevelSelectionScreen) Game.current(host);
	}

	/** Each chapter as "open:" or "closed:" followed by its levels, each "id" if open or "(id)" if not. */
	private static String openings(LevelSelectionScreen screen) {
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < screen.chapters.size; c++) {
			ChapterPage page = (ChapterPage) screen.chapters.get(c);
			// A separator goes only between chapters, so a chapter without levels prints as a bare
			// open: or closed:.
			s.append(c == 0 ? "" : " | ").append(screen.isChapterUnlocked(page) ? "open:" : "closed:");
			for (int p = 0; p < page.getItemCount(); p++) {
				String id = page.getItem(p).getInfo().getId();
				s.append(' ').append(screen.isPointAvailable(page.getItem(p)) ? id : "(" + id + ")");
			}
		}
		return s.toString();
	}

	@Test
	public void aFreshGameOpensOnlyTheFirstLevelAndItsChapter() throws Exception {
		// Chapter 3 is locked and has no levels (chapters.xml).
		assertEquals("open: e1m1 (e1m2) | closed: (e2m1) | closed:", openings(openLevelSelection()));
	}

	@Test
	public void aScoredLevelIsOpenAndOpensTheNextLevelAndItsChapter() throws Exception {
		// e1m2 has a score while its previous level e1m1 has none.
		assertEquals("open: e1m1 e1m2 | open: e2m1 | closed:", openings(openLevelSelection("e1m2")));
	}

	@Test
	public void anUnknownPreviousOpensALevelButOnlyAnUnlockedChapterWithLevelsOpens() throws Exception {
		// Read by the game before the shipped file, as any file under maze/ on external storage.
		EngineHost.writeExternal("maps/chapters.xml", "<chapters>"
				+ chapter("Unknown previous", false, level("a1", "nowhere"))
				+ chapter("No levels", false, "")
				+ chapter("Locked", true, level("c1", null))
				+ "</chapters>");
		// a1's previous names no level, so a1 opens its chapter; the empty chapter stays closed;
		// Locked stays closed though c1 is open.
		assertEquals("open: a1 | closed: | closed: c1", openings(openLevelSelection()));
	}

	private static String chapter(String title, boolean locked, String levels) {
		// Every chapter shares one model and map; only title, locked flag and levels differ.
		return "<chapter><brief>" + title + "</brief><title>" + title + "</title><model>chapter1_island.obj</model>"
				+ "<map>chapters/chapter1.png</map><locked>" + locked + "</locked>" + levels + "</chapter>";
	}

	private static String level(String id, String previous) {
		return "<level><levelId>" + id + "</levelId><name>" + id + "</name><file>e1m1.map</file><posX>100</posX><posY>100</posY>"
				+ (previous == null ? "" : "<previous>" + previous + "</previous>") + "</level>";
	}
}
