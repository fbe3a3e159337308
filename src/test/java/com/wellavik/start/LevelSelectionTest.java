package com.wellavik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Level selection from the main menu's Play: chapters, level markers and their tabs, Back. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest {

	static final String PLAY = "HUD_Elem_chapters/icon_play.png";

	/** Launches with the given levels already played (score 12, 31.5 s, silver clock, bronze fruit), on level selection. */
	static GameHost levelSelection(String... played) throws ReflectiveOperationException {
		// The stats go in before Game.launch so the game reads them at start-up. These values feed
		// the tab test: score 12 shows as "1", "2", time 31.5 as "0", ":", "3", "1", "5",
		// award.time 2 as the silver clock and award.treasure 1 as the bronze fruit.
		for (String id : played) {
			// commit, not apply, so the write has finished before the launch reads the file.
			RuntimeEnvironment.getApplication().getSharedPreferences("levelstats.properties", Context.MODE_PRIVATE).edit()
					.putInt(id + ".score", 12).putFloat(id + ".time", 31.5f)
					.putInt(id + ".award.time", 2).putInt(id + ".award.treasure", 1).commit();
		}
		GameHost host = Game.launch();
		Game.tapRow(host, 0);   // Play
		return host;
	}

	/**
	 * The drag is DOWN, then four evenly spaced MOVEs, then UP, all at y 240. For 200 to 400 the
	 * moves pass 250, 300, 350 and 400. The 30 frames let the chapter slide settle before anything
	 * is checked.
	 */
	static void swipe(GameHost host, float fromX, float toX) {
		host.touch(MotionEvent.ACTION_DOWN, fromX, 240);
		for (int i = 1; i <= 4; i++) host.touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 240);
		host.touch(MotionEvent.ACTION_UP, toX, 240);
		host.frames(30);
	}

	@Test
	public void chaptersBrowseByArrowsAndSwipeAndTellWhyTheyAreShut() throws Exception {
		GameHost host = levelSelection();
		// An empty played list leaves only chapter 1 open, with its Play button.
		assertEquals("LevelSelection", Game.scene(host));
		List<String> shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:Chapter 1", "text:The Meadow", PLAY)));

		host.tap(736, 240);   // right arrow: chapter 2 is not open yet
		host.frames(30);
		shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:Chapter 2", "text:The Hills",
				"text:Complete the previous", "text:chapters to unlock")));
		// A chapter that is shut shows one of two reasons, never both: chapter 2 waits on the
		// earlier chapters, and chapter 3 is "Coming soon!".
		assertFalse(shown.contains("text:Coming soon!"));
		assertFalse(shown.contains(PLAY));

		host.tap(736, 240);   // right arrow: chapter 3 is locked
		host.frames(30);
		shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:The Mountains", "text:Coming soon!")));
		assertFalse(shown.contains("text:Complete the previous"));
		assertFalse(shown.contains(PLAY));

		host.tap(64, 240);   // left arrow
		host.frames(30);
		assertTrue(Game.texts(host).contains("Complete the previous"));

		swipe(host, 200, 400);   // a finger dragged right pulls in the chapter on the left
		shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:The Meadow", PLAY)));
		assertFalse(shown.contains("text:Complete the previous"));

		swipe(host, 600, 400);   // and dragged left, the one on the right
		assertTrue(Game.texts(host).contains("The Hills"));

		// The arrows only change chapter. Entering one needs Play, so no level name such as "First
		// Flight" appears here.
		host.tap(64, 240);   // left arrow to chapter 1: it only browses, the chapter stays zoomed out
		host.frames(30);
		assertTrue(Game.texts(host).contains("The Meadow"));
		assertFalse(Game.texts(host).contains("First Flight"));
	}

	@Test
	public void markersShowWhatIsPlayedOpenOrShutAndTheCursorStartsOnTheFirstOpenLevel() throws Exception {
		GameHost host = levelSelection();
		host.tap(400, 416);   // Play: into the chapter
		host.frames(40);
		List<String> shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("HUD_Elem_chapters/point_selectable.png",
				"HUD_Elem_chapters/point_empty.png", "HUD_Elem_chapters/point_marker.png", "text:First Flight")));
		assertFalse(shown.contains("HUD_Elem_chapters/point_filled.png"));

		host.tap(498, 192);   // the marker of e1m2, not open yet: nothing happens
		host.frames(40);
		assertTrue(Game.texts(host).contains("First Flight"));
		assertFalse(Game.texts(host).contains("Bee Woods"));
	}

	@Test
	public void aPlayedLevelIsFilledAndItsTabShowsNameScoreTimeAndTrophies() throws Exception {
		GameHost host = levelSelection("e1m1");
		host.tap(400, 416);   // Play: into the chapter
		host.frames(40);
		List<String> shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("HUD_Elem_chapters/point_filled.png",
				"HUD_Elem_chapters/point_selectable.png", "text:Bee Woods")));
		assertFalse(shown.contains("text:First Flight"));

		host.tap(240, 286);   // the marker of e1m1
		host.frames(40);
		shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:First Flight", "HUD_Elem_chapters/trofeo_wing.png",
				"HUD_Elem_chapters/trofeo_clock_plata.png", "HUD_Elem_chapters/trofeo_fruit_bronce.png")));
		assertFalse(shown.contains("text:Bee Woods"));
		List<String> texts = Game.texts(host);
		// Each digit of the tab is its own text. The seven after the level name are the score's
		// two digits, then the time as minutes, ":", seconds and tenths.
		int at = texts.indexOf("First Flight");
		// score 12 and time 0:31.5
		assertEquals(List.of("1", "2", "0", ":", "3", "1", "5"), texts.subList(at + 1, at + 8));
	}

	@Test
	public void backStepsOutOfTheChapterThenReturnsToTheMainMenu() throws Exception {
		GameHost host = levelSelection();
		host.tap(400, 416);   // Play: into the chapter
		host.frames(40);
		host.tap(64, 416);    // Back: out of the chapter
		host.frames(40);
		assertEquals("LevelSelection", Game.scene(host));
		assertFalse(Game.texts(host).contains("First Flight"));
		assertTrue(Game.texts(host).contains("Chapter 1"));

		host.tap(64, 416);    // Back: to the main menu
		host.frames(20);
		assertEquals("main", Game.scene(host));

		Game.tapRow(host, 0);   // and back again, this time with the Back key
		// Back from level selection closes it in one step.
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(20);
		assertEquals("main", Game.scene(host));
	}
}
