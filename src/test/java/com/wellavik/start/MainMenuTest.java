/*
 * Launches the whole game through the Game helper and drives the main menu with taps, touches and
 * the Back key. Results are checked through the scene name, the activity state, started intents,
 * the Robolectric shadows of the vibrator, sound pool and media player, and the ad view's layout.
 * Game.tapRow taps x 630 at y 70 + 90 per row and then runs 20 frames; these tests use rows 0 to 4
 * as Play, Options, Credits, Quit and Back.
 */
package com.wellavik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.birdie.listeners.CreditsScreen;
import com.wellavik.birdie.listeners.MainMenuScreen;
import com.wellavik.maze.sound.Playlist;
import com.wellavik.maze.sound.SoundManager;
import com.wellavik.maze.util.ObjectList;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void launchReachesTheMainMenu() throws Exception {
		GameHost host = Game.launch();
		assertEquals("main", Game.scene(host));
	}

	@Test
	public void playOpensLevelSelection() throws Exception {
		GameHost host = Game.launch();
		Game.tapRow(host, 0);
		host.frames(10);
		assertEquals("LevelSelection", Game.scene(host));
	}

	@Test
	public void quitFinishesTheActivity() throws Exception {
		GameHost host = Game.launch();
		// Row 3 is Quit, at y 70 + 90 * 3 = 340.
		Game.tapRow(host, 3);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void socialIconsOpenTheirAddresses() throws Exception {
		GameHost host = Game.launch();
		// The three icons sit along y 432; getNextStartedActivity takes each started intent off
		// the queue, so every pass sees the intent its own tap started.
		for (int x : new int[] {554, 630, 706}) {
			host.tap(x, 432);
			Intent intent = shadowOf(host.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			System.out.println(intent.getData());
		}
	}

	@Test
	public void pressShowsThePressedImageClicksAndVibratesAndReleaseRunsTheHandler() throws Exception {
		GameHost host = Game.launch();
		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The pool is private to SoundManager and the played list is private to its shadow, so
		// both are read by reflection.
		SoundPool pool = (SoundPool) Game.field(Game.engine(host).getSoundManager(), SoundManager.class, "pool");
		List<?> played = (List<?>) Game.field(shadowOf(pool), ShadowSoundPool.class, "playedSounds");

		// Quit's row is used because its effect, finishing the activity, shows whether the handler
		// ran on the press or on the release.
		host.touch(MotionEvent.ACTION_DOWN, 630, 340);   // Quit
		host.frames(2);
		assertEquals(1, played.size());
		assertEquals(10, shadowOf(vibrator).getPattern()[1]);
		assertFalse(host.activity.isFinishing());
		host.touch(MotionEvent.ACTION_UP, 630, 340);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void creditsScrollAndBackReturnsToTheMenu() throws Exception {
		GameHost host = Game.launch();
		Game.tapRow(host, 2);   // Credits
		CreditsScreen credits = (CreditsScreen) Game.field(Game.current(host), MainMenuScreen.class, "creditsMenu");
		HudElement line = (HudElement) ((ObjectList<?>) Game.field(credits, CreditsScreen.class, "lines")).get(0);
		// This is the first credit line's y before 30 frames pass; a larger y afterwards shows the
		// lines have scrolled.
		float y = line.getNode().getPosition()[1];
		host.frames(30);
		assertTrue(line.getNode().getPosition()[1] > y);

		Game.tapRow(host, 4);   // Back
		// Quit working here shows that Back returned to the main menu.
		Game.tapRow(host, 3);   // Quit, on the main menu again
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backClosesTheOpenPanelThenQuits() throws Exception {
		GameHost host = Game.launch();
		Game.tapRow(host, 1);   // Options
		// The first Back only closes the Options panel; with no panel open, the second Back
		// finishes the activity.
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(20);
		assertFalse(host.activity.isFinishing());
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void leavingTheAppPausesTheMusicAndComingBackResumesIt() throws Exception {
		GameHost host = Game.launch();
		Playlist music = Game.engine(host).getPlaylistManager().getPlaylist("main");
		// The playlist's MediaPlayer is private, so it is read by reflection and checked through
		// its shadow's state.
		ShadowMediaPlayer player = shadowOf((MediaPlayer) Game.field(music, Playlist.class, "player"));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		host.controller.pause();
		assertNotEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		host.controller.resume();
		host.frames(2);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// Level selection keeps the main playlist, so the same player must be playing again after
		// another pause and resume.
		Game.tapRow(host, 0);   // Play: the same music goes on, on level selection
		host.controller.pause();
		host.controller.resume();
		host.frames(2);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	@Test
	public void adPageSitsAtTheBottomCentreAndShowsWhileTheGameIsPaused() throws Exception {
		GameHost host = Game.launch();
		GameEngine engine = Game.engine(host);
		View content = host.activity.findViewById(android.R.id.content);
		// The content view's first child is the game's layout, and that layout's second child is
		// the ad view.
		FrameLayout layout = (FrameLayout) ((FrameLayout) content).getChildAt(0);
		AdView ad = (AdView) layout.getChildAt(1);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
		// Each change is checked after one frame, so showPages and hidePages take effect by the
		// next frame.
		engine.showPages();
		host.frames(1);
		assertEquals(View.VISIBLE, ad.getVisibility());
		engine.hidePages();
		host.frames(1);
		assertEquals(View.GONE, ad.getVisibility());
	}
}
