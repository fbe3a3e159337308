/*
 * Plays levels end to end in a Robolectric-hosted game: each test goes from level selection
 * through two Play taps into a level, then drives it with taps, held touches, keys and frame
 * steps. Game state is read by reflection: the helpers take the current scene with Game.current,
 * pull a named private field with Game.get and cast it. The tests cover the loader and intro, the
 * tutorial cards, climbing and diving, pickups, hits and respawn, HUD counters and awards, the
 * pause menu, failing a level and completing one with its saved stats.
 */
package com.wellavik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.wellavik.birdie.actor.BarrelPickup;
import com.wellavik.birdie.actor.BeeSwarm;
import com.wellavik.birdie.actor.ChickenPickup;
import com.wellavik.birdie.actor.EnergyPickup;
import com.wellavik.birdie.actor.LifePickup;
import com.wellavik.birdie.actor.ModelPickup;
import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.actor.ShieldPickup;
import com.wellavik.birdie.actor.SpeedPickup;
import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.maze.scene.entity.ActorEntity;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.particle.ParticleConfig;
import com.wellavik.maze.util.ObjectList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Playing a level from the main menu's Play, through the start: HUD, pickups, hits, pause and the end. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Launches with the given levels already played and plays the level level selection focuses. */
	static GameHost play(String... played) throws ReflectiveOperationException {
		// The first Play enters the chapter and the second plays the level focused there; the 40
		// frames after each tap let the transition settle before the next tap lands.
		GameHost host = LevelSelectionTest.levelSelection(played);
		host.tap(400, 416);   // Play: into the chapter
		host.frames(40);
		host.tap(400, 416);   // Play: the focused level
		host.frames(40);
		return host;
	}

	/** Taps Start on the intro dialog (row 4 of the right-hand column). */
	static void start(GameHost host) {
		Game.tapRow(host, 4);
	}

	static GameState state(GameHost host) throws ReflectiveOperationException {
		// The cast throws ClassCastException if the field holds another type, which fails the test
		// at the lookup rather than later.
		return (GameState) Game.get(Game.current(host), "gameState");
	}

	static Bird bird(GameHost host) throws ReflectiveOperationException {
		return (Bird) Game.get(Game.current(host), "player");
	}

	static HudElement hud(GameHost host, String name) throws ReflectiveOperationException {
		return (HudElement) Game.get(Game.current(host), name);
	}

	/** The first entity of the given kind in the level. */
	static MovingEntity find(GameHost host, Class<?> kind) throws ReflectiveOperationException {
		// The scene's collidables are scanned in list order, so with several entities of one kind
		// the earliest in the list is returned, not the one nearest the bird.
		ObjectList<?> entities = (ObjectList<?>) Game.get(Game.get(Game.current(host), "scene"), "collidables");
		for (int i = 0; i < entities.size; i++) {
			if (kind.isInstance(entities.get(i))) return (MovingEntity) entities.get(i);
		}
		// A level without the kind fails the test with its simple name, e.g. "no BeeSwarm".
		throw new AssertionError("no " + kind.getSimpleName());
	}

	/** Places the bird just before the entity and lets it fly into it. */
	static void flyInto(GameHost host, Entity entity) throws ReflectiveOperationException {
		// The bird starts 1.5 units before the entity along x and 0.2 above it; the 30 frames give
		// it time to reach the entity and collide.
		Game.placeBird(host, entity.getPosition()[0] - 1.5f, entity.getPosition()[1] + 0.2f);
		host.frames(30);
	}

	/** The images of the particle bursts now in the level's world. */
	static List<String> bursts(GameHost host) throws ReflectiveOperationException {
		List<String> bursts = new ArrayList<>();
		// Bursts are looked for in the scene's "actors" list; only ActorEntity members are read,
		// and the texture name comes from each particle system's private "config".
		ObjectList<?> entities = (ObjectList<?>) Game.get(Game.get(Game.current(host), "scene"), "actors");
		for (int i = 0; i < entities.size; i++) {
			if (entities.get(i) instanceof ActorEntity) {
				bursts.add(((ParticleConfig) Game.get(((ActorEntity) entities.get(i)).getParticleSystem(), "config")).getTextureName());
			}
		}
		return bursts;
	}

	/** The bird's speed along x, in units per second of play, over the given frames. */
	static float speed(GameHost host, int frames) throws ReflectiveOperationException {
		float x = bird(host).getPosition()[0];
		float time = state(host).getTime();
		host.frames(frames);
		// Dividing by elapsed game time instead of frames gives units per second of play; e.g. x
		// going from 10 to 12 while time goes from 1.0 to 1.5 gives 2 / 0.5 = 4.
		return (bird(host).getPosition()[0] - x) / (state(host).getTime() - time);
	}

	static boolean adShown(GameHost host) {
		// The content view's first child is a FrameLayout, and its child at index 1 counts as the
		// ad; only its visibility is checked.
		FrameLayout layout = (FrameLayout) ((FrameLayout) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		return layout.getChildAt(1).getVisibility() == View.VISIBLE;
	}

	static List<String> trimmedTexts(GameHost host) throws ReflectiveOperationException {
		List<String> texts = new ArrayList<>();
		// Trimming lets the expected intro lines match texts that carry leading or trailing
		// spaces.
		for (String text : Game.texts(host)) texts.add(text.trim());
		return texts;
	}

	@Test
	public void playShowsTheLoaderThenTheLevelPausedBehindItsIntro() throws Exception {
		GameHost host = LevelSelectionTest.levelSelection("e1m1");
		host.tap(400, 416);   // Play: into the chapter, on e1m2
		host.frames(40);
		host.tap(400, 416);   // Play: e1m2
		boolean loader = false;
		// Steps one frame at a time, for at most 60 frames, until the scene becomes the level, and
		// notes whether "loader" showed on any of those frames; the bound ends the loop if the
		// level never loads.
		for (int i = 0; i < 60 && !"e1m2.map0".equals(Game.scene(host)); i++) {
			host.frames(1);
			loader |= Game.shown(host).contains("loader");
		}
		assertTrue(loader);
		assertEquals("e1m2.map0", Game.scene(host));
		assertTrue(Game.shown(host).contains("HUD_Elem_loader.png"));
		// The loader image is still up when the scene has switched; after 70 more frames it must
		// be gone.
		host.frames(70);
		assertFalse(Game.shown(host).contains("HUD_Elem_loader.png"));

		List<String> texts = trimmedTexts(host);
		assertTrue(texts.toString(), texts.containsAll(List.of("Bees guard the woods. Keep", "clear of them and of the rocks.",
				"Collect 7 birdies to go!", "x 7", "Start")));
		float x = bird(host).getPosition()[0];
		host.frames(10);
		// A delta of 0 demands the exact same position: the level stays paused while the intro is
		// up.
		assertEquals(x, bird(host).getPosition()[0], 0);
		assertEquals(0, state(host).getTime(), 0.1f);

		start(host);
		assertFalse(Game.texts(host).contains("Start"));
		assertTrue(bird(host).getPosition()[0] > x + 0.5f);
	}

	@Test
	public void e1m1ShowsTheTutorialCardsInsteadOfTheIntro() throws Exception {
		GameHost host = play();
		assertEquals("e1m1.map0", Game.scene(host));
		List<String> texts = Game.texts(host);
		assertTrue(texts.toString(), texts.containsAll(List.of("Abu got lost in a storm.", "Continue")));
		assertFalse(texts.contains("Start"));
		float x = bird(host).getPosition()[0];

		// Continue sits at the lower right on the first and third cards and at the lower left on
		// the second, so each tap must match its card.
		host.tap(630, 430);   // Continue
		host.frames(20);
		assertTrue(Game.texts(host).contains("Press and hold the Climb button"));
		host.tap(170, 430);   // Continue, on the left of this card
		host.frames(20);
		assertTrue(Game.texts(host).contains("Watch the energy bar - it will"));
		assertEquals(x, bird(host).getPosition()[0], 0);
		host.tap(630, 430);   // Continue
		host.frames(20);
		assertFalse(Game.texts(host).contains("Continue"));
		assertTrue(bird(host).getPosition()[0] > x + 0.5f);
	}

	@Test
	public void holdingTheLeftHalfDivesAndTheRightHalfClimbsAndTheirIconsLight() throws Exception {
		GameHost host = play("e1m1");
		start(host);
		Bird bird = bird(host);

		float y = bird.getPosition()[1];
		float time = state(host).getTime();
		// The press stays down until the matching ACTION_UP below, so the dive acts as a hold over
		// the 20 frames; the sink rate is the height lost divided by the game time.
		host.touch(MotionEvent.ACTION_DOWN, 200, 240);
		host.frames(20);
		assertTrue(Game.shown(host).contains("HUD_Elem_hud/button_dive_pressed.png"));
		assertFalse(Game.shown(host).contains("HUD_Elem_hud/button_climb_pressed.png"));
		// faster down than the plain glide, which sinks 1 unit a second at most
		assertTrue((y - bird.getPosition()[1]) / (state(host).getTime() - time) > 1.5f);
		host.touch(MotionEvent.ACTION_UP, 200, 240);
		host.frames(2);
		assertFalse(Game.shown(host).contains("HUD_Elem_hud/button_dive_pressed.png"));

		y = bird.getPosition()[1];
		host.touch(MotionEvent.ACTION_DOWN, 600, 240);
		host.frames(30);
		assertTrue(Game.shown(host).contains("HUD_Elem_hud/button_climb_pressed.png"));
		assertFalse(Game.shown(host).contains("HUD_Elem_hud/button_dive_pressed.png"));
		assertTrue(bird.getPosition()[1] > y);
		// Holding climb for 30 frames must spend stamina, taking it below 10, the value this test
		// treats as full.
		assertTrue(bird.getStamina() < 10);
		host.touch(MotionEvent.ACTION_UP, 600, 240);
		host.frames(2);
		assertFalse(Game.shown(host).contains("HUD_Elem_hud/button_climb_pressed.png"));
	}

	@Test
	public void eachPickupTakesEffect() throws Exception {
		GameHost host = play("e1m1", "e1m2");
		// With e1m1 and e1m2 played, the focus lands on the first level of chapter 2.
		assertEquals("e2m1.map0", Game.scene(host));
		start(host);
		GameState state = state(host);
		Bird bird = bird(host);

		MovingEntity chick = find(host, ChickenPickup.class);
		flyInto(host, chick);
		// A collected pickup is taken out of the scene graph.
		assertNull(chick.getSceneGraph());
		assertEquals(1, state.getScore());
		assertEquals(2, state.getBonus());

		flyInto(host, find(host, ModelPickup.class));   // a fruit
		// The fruit adds one to the bonus and the barrel five (3 to 8), and each of the two also
		// adds a hit.
		assertEquals(3, state.getBonus());
		assertEquals(1, state.getHits());

		flyInto(host, find(host, BarrelPickup.class));
		assertEquals(8, state.getBonus());
		assertEquals(2, state.getHits());

		flyInto(host, find(host, LifePickup.class));   // a heart
		assertEquals(3, state.getLives());

		host.touch(MotionEvent.ACTION_DOWN, 600, 240);   // climb to use up some stamina
		host.frames(40);
		host.touch(MotionEvent.ACTION_UP, 600, 240);
		assertTrue(bird.getStamina() < 9);
		flyInto(host, find(host, EnergyPickup.class));
		assertTrue(bird.getStamina() > 9.9f);

		flyInto(host, find(host, ShieldPickup.class));
		assertTrue(Game.shown(host).contains("escudo.obj"));
		// The gauge is reached through two reflective lookups: the scene's "shield" field, then
		// that object's "gauge" element.
		assertEquals("6", Game.text((HudElement) Game.get(Game.get(Game.current(host), "shield"), "gauge")));   // seconds left

		float normal = speed(host, 10);
		flyInto(host, find(host, SpeedPickup.class));   // wind
		assertTrue(Game.shown(host).contains("velocidad.obj"));
		// With the wind the speed must be about twice the normal speed, within 1.5 units per
		// second.
		assertEquals(2 * normal, speed(host, 10), 1.5f);
	}

	@Test
	public void aTreeScattersLeavesAndSlowsTheBirdAndAnEnemyOrRockCostsALifeThenTheBirdRespawnsShielded() throws Exception {
		GameHost host = play("e1m1");
		start(host);
		GameState state = state(host);
		Bird bird = bird(host);
		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);

		// The speed is measured before the tree so that the slowed speed can be compared with it;
		// it must fall under 60 percent.
		float normal = speed(host, 10);
		Game.placeBird(host, 20.4f, 6.2f);   // just before the tree at column 11, row 3
		host.frames(10);
		assertTrue(bursts(host).contains("hud/leaf.png"));
		// A vibration pattern of 14 entries is the one the leaves set.
		assertEquals(14, shadowOf(vibrator).getPattern().length);   // the leaves' pattern
		assertTrue(speed(host, 5) < normal * 0.6f);
		assertEquals(2, state.getLives());

		flyInto(host, find(host, BeeSwarm.class));
		assertEquals(1, state.getLives());
		assertTrue(bursts(host).contains("hud/feather.png"));
		assertNull(bird.getSurface());   // gone, to respawn
		float crash = bird.getPosition()[0];
		// A null surface means the bird is gone; waits up to 300 frames for it to respawn, then 2
		// frames more so it settles.
		for (int i = 0; i < 300 && bird.getSurface() == null; i++) host.frames(1);
		host.frames(2);
		assertNotNull(bird.getSurface());
		assertTrue(bird.getPosition()[0] < crash - 4);   // a few columns back
		assertTrue(Game.shown(host).contains("escudo.obj"));   // with a shield

		Game.placeBird(host, 30, 4);   // before the rock at column 16
		host.frames(30);
		// Hitting the rock with one life left takes lives to 0, and the bird stays gone.
		assertEquals(0, state.getLives());
		assertNull(bird.getSurface());
	}

	@Test
	public void theHudShowsBirdiesScoreLivesTimeAndStaminaAndTheAwardsPopUp() throws Exception {
		GameHost host = play("e1m1");
		start(host);
		GameState state = state(host);
		assertEquals("0", Game.text(hud(host, "chickCounter")));
		assertEquals("0", Game.text(hud(host, "scoreCounter")));
		assertEquals("2", Game.text(hud(host, "livesCounter")));

		flyInto(host, find(host, ChickenPickup.class));
		assertEquals("1", Game.text(hud(host, "chickCounter")));
		assertEquals("2", Game.text(hud(host, "scoreCounter")));
		float time = state.getTime();
		// The display shows minutes, two-digit seconds and tenths, with no separator before the
		// tenths; e.g. a time of 75.34 gives 1, 15 and 3, so "1:153".
		assertEquals(String.format("%d:%02d%d", (int) time / 60, (int) time % 60, (int) (time * 10) % 10),
				Game.text(hud(host, "timeDisplay")));
		// An x scale of 1 is the fill at its full width.
		assertEquals(1, hud(host, "energyFill").getNode().getScale()[0], 0.001f);   // the stamina bar, full
		host.touch(MotionEvent.ACTION_DOWN, 600, 240);   // climbing uses stamina
		host.frames(20);
		host.touch(MotionEvent.ACTION_UP, 600, 240);
		assertTrue(hud(host, "energyFill").getNode().getScale()[0] < 0.95f);

		// e1m2 has 14 fruit and barrels: a bronze award at 10, silver at 12, gold at 14
		state.setHits(9);
		flyInto(host, find(host, ModelPickup.class));
		List<String> shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:Bronze Fruit Collector Award!", "HUD_Elem_chapters/trofeo_fruit_bronce.png")));
		assertFalse(shown.contains("text:Silver Fruit Collector Award!"));
		// From 13 hits, the next fruit makes 14, and the shown list must then hold both the silver
		// and the gold award texts.
		state.setHits(13);
		flyInto(host, find(host, ModelPickup.class));
		shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:Silver Fruit Collector Award!", "text:Gold Fruit Collector Award!",
				"HUD_Elem_chapters/trofeo_fruit_oro.png")));
	}

	@Test
	public void thePauseMenuStopsPlayShowsTheAdAndOffersOptionsEndGameRestartAndResume() throws Exception {
		GameHost host = play("e1m1");
		start(host);
		GameState state = state(host);
		List<String> menu = List.of("Options", "End game", "Restart", "Resume");
		assertFalse(adShown(host));

		// The top-left corner tap hits the HUD's menu button.
		host.tap(47, 41);   // the HUD's menu button
		host.frames(20);
		assertTrue(Game.texts(host).containsAll(menu));
		assertTrue(adShown(host));
		float time = state.getTime();
		float x = bird(host).getPosition()[0];
		host.frames(20);
		// While paused, neither the game time nor the bird moves over 20 frames.
		assertEquals(time, state.getTime(), 0);
		assertEquals(x, bird(host).getPosition()[0], 0);
		Game.tapRow(host, 4);   // Resume
		assertFalse(Game.texts(host).contains("Resume"));
		assertFalse(adShown(host));
		assertTrue(state.getTime() > time);

		// The back key opens the same pause menu as the button; pressed again from Options it goes
		// back one level at a time.
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(20);
		assertTrue(Game.texts(host).containsAll(menu));
		Game.tapRow(host, 1);   // Options
		assertTrue(Game.texts(host).containsAll(List.of("Graphics", "Audio", "Game", "Back")));
		host.key(KeyEvent.KEYCODE_BACK);   // back to the menu
		host.frames(20);
		assertTrue(Game.texts(host).containsAll(menu));
		host.key(KeyEvent.KEYCODE_BACK);   // and back to play
		host.frames(20);
		assertFalse(Game.texts(host).contains("Resume"));

		host.key(KeyEvent.KEYCODE_MENU);
		host.frames(20);
		assertTrue(Game.texts(host).containsAll(menu));
		Game.tapRow(host, 3);   // Restart
		host.frames(20);
		// After a restart the scene name ends in map1, and the new state's time is back near zero
		// behind a fresh intro.
		assertEquals("e1m2.map1", Game.scene(host));
		assertEquals(0, state(host).getTime(), 0.1f);
		assertTrue(Game.texts(host).contains("Start"));

		start(host);
		host.key(KeyEvent.KEYCODE_MENU);
		host.frames(20);
		Game.tapRow(host, 2);   // End game
		host.frames(20);
		assertEquals("LevelSelection", Game.scene(host));
	}

	@Test
	public void aShortLevelEndIsIncompleteAndTheLastLifeLostIsGameOverBothWithRestartAndContinue() throws Exception {
		GameHost host = play("e1m1");
		start(host);
		Game.placeBird(host, 182, 12);   // just before the end column, 92
		host.frames(40);
		List<String> texts = Game.texts(host);
		assertTrue(texts.toString(), texts.containsAll(List.of("Incomplete!", "but you had to save 7 birdies",
				"and saved only 0.", "Restart", "Continue")));
		host.tap(170, 430);   // Restart
		host.frames(40);
		assertEquals("e1m2.map1", Game.scene(host));

		start(host);
		// With no lives left, the next hit ends the game instead of leading to a respawn.
		state(host).setLives(0);
		Game.placeBird(host, 30, 4);   // before the rock at column 16
		host.frames(30);
		texts = Game.texts(host);
		assertTrue(texts.toString(), texts.containsAll(List.of("Game Over", "You ran out of lifes!", "Restart", "Continue")));
		assertTrue(adShown(host));
		host.tap(630, 430);   // Continue
		host.frames(40);
		assertEquals("LevelSelection", Game.scene(host));
	}

	/** Flies the bird to the level's end with the birdies it needs and waits for "Level Completed". */
	static void complete(GameHost host, int birdies, float endX) throws ReflectiveOperationException {
		// The bonus is set to twice the birdies, matching the two points a chick gives in the
		// pickup test, so the stored score follows from it.
		state(host).setScore(birdies);
		state(host).setBonus(2 * birdies);
		// The bird is put 4 units before the end at height 12.
		Game.placeBird(host, endX - 4, 12);
		// Up to 40 rounds of 10 frames, ending as soon as "Level Completed" shows; a tutorial card
		// shown on the way blocks play, so both sides are tapped because the card's Continue may
		// sit on either one.
		for (int i = 0; i < 40 && !Game.texts(host).contains("Level Completed"); i++) {
			if (Game.texts(host).contains("Continue")) {   // a tutorial card
				host.tap(630, 430);   // its Continue, right
				host.tap(170, 430);   // or left
			}
			host.frames(10);
		}
	}

	@Test
	public void aCompletedLevelShowsItsAwardsIsSavedAndShownBackAndTheNextLevelGetsTheFocus() throws Exception {
		SharedPreferences stats = RuntimeEnvironment.getApplication().getSharedPreferences("levelstats.properties", Context.MODE_PRIVATE);
		GameHost host = play();   // e1m1, through its tutorial
		// e1m1 needs 5 birdies, and its end lies at x 144.
		complete(host, 5, 144);
		float time = state(host).getTime();
		List<String> texts = Game.texts(host);
		assertTrue(texts.toString(), texts.containsAll(List.of("Level Completed", "Score:", "Time:", "Birdies:", "Awards", "Continue")));
		assertEquals(List.of("1", "0"), texts.subList(texts.indexOf("Score:") + 1, texts.indexOf("Score:") + 3));
		assertEquals("5", texts.get(texts.indexOf("Birdies:") + 1));
		assertTrue(Game.shown(host).containsAll(List.of("HUD_Elem_chapters/trofeo_wing.png", "HUD_Elem_chapters/trofeo_clock_oro.png")));
		// The stored score is the bonus complete set, 2 × 5 = 10, not the birdie count.
		assertEquals(10, stats.getInt("e1m1.score", 0));
		assertEquals(time, stats.getFloat("e1m1.time", 0), 0.001f);
		// A time award of 3 goes with the gold clock trophy shown above.
		assertEquals(3, stats.getInt("e1m1.award.time", 0));

		Game.tapRow(host, 4);   // Continue
		host.frames(40);
		assertEquals("LevelSelection", Game.scene(host));
		List<String> shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("HUD_Elem_chapters/point_filled.png",
				"HUD_Elem_chapters/point_selectable.png", "text:Bee Woods")));
		assertFalse(shown.contains("text:First Flight"));
		HudElement cursor = (HudElement) Game.get(Game.current(host), "selectionCursor");
		// The marker at 340,160 in a 512 by 256 space maps onto a 600 by 300 area offset by 100: x
		// = 100 + 340 × 600 / 512 ≈ 498.44, y = 100 + 160 × 300 / 256 = 287.5.
		assertEquals(100 + 340 * 600 / 512f, cursor.getNode().getPosition()[0], 0.01f);   // on e1m2's marker
		assertEquals(100 + 160 * 300 / 256f, cursor.getNode().getPosition()[1], 0.01f);

		host.tap(400, 416);   // Play: e1m2, the last level of chapter 1
		host.frames(40);
		start(host);
		// e1m2 needs 7 birdies, as its intro says, and its end lies at x 184.
		complete(host, 7, 184);
		Game.tapRow(host, 4);   // Continue
		host.frames(40);
		shown = Game.shown(host);
		assertTrue(shown.toString(), shown.containsAll(List.of("text:The Hills", LevelSelectionTest.PLAY)));
		// Completing the chapter's last level unlocks chapter 2, so its lock text is no longer
		// shown.
		assertFalse(shown.contains("text:Complete the previous"));
		host.tap(400, 416);   // Play: into chapter 2
		host.frames(40);
		assertTrue(Game.texts(host).contains("Snake Hills"));
		assertTrue(Game.shown(host).contains("HUD_Elem_chapters/point_selectable.png"));
	}
}
