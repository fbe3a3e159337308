package com.wellavik.birdie.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.actor.PairedEnemy;
import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.birdie.level.loader.FileLevelLoader;
import com.wellavik.birdie.level.loader.LevelSettings;
import com.wellavik.birdie.map.TileElement;
import com.wellavik.birdie.map.TileMapping;
import com.wellavik.birdie.world.Tile;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.EngineHost;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.surfaces.Surface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads each shipped level as GameWorld.createViewports does and checks it against the level text in
 * src/main/assets/maps/make_levels.py, the script that writes the level files.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {
	/**
	 * A relative path, resolved against the working directory, so the tests must run from the
	 * module root.
	 */
	private static final String SCRIPT = "src/main/assets/maps/make_levels.py";
	/**
	 * Each name must appear as name='...' in the script, or drawn fails its assertion.
	 */
	private static final String[] LEVELS = { "e1m1", "e1m2", "e2m1" };

	/** A level as make_levels.py draws it: rows[0] is the ground row, rows[7] the top row. */
	private static class Drawn {
		String text;
		int start, end, needed;
		/**
		 * One string per height; every block in the script is appended to these, so a wide level
		 * spans several blocks.
		 */
		final String[] rows = { "", "", "", "", "", "", "", "" };
	}

	/** A TileWorld that keeps what the loader hands it. */
	private static class LoadedWorld extends TileWorld {
		Tile[][][] tiles;
		final List<Entity> entities = new ArrayList<>();

		LoadedWorld(GameEngine engine) {
			super(engine);
		}

		@Override
		public void setTiles(Tile[][][] tiles) {
			// Keeps the exact array the loader passed, the same one TileWorld receives.
			this.tiles = tiles;
			super.setTiles(tiles);
		}

		@Override
		public void addEntity(Entity node) {
			// Records every entity, the bird and its parts included; the entity test keeps only
			// MovingEntity ones.
			entities.add(node);
			super.addEntity(node);
		}
	}

	private GameEngine engine;
	private LoadedWorld world;
	private Bird bird;
	private LevelSettings settings;

	@Before
	public void startEngine() {
		engine = EngineHost.start().engine;
	}

	/** GameWorld.createViewports: the world, the bird at (2, 8) facing +x, then FileLevelLoader.load. */
	private void load(String level) {
		// A fresh world and bird for every load, so levels never share state.
		world = new LoadedWorld(engine);
		bird = new Bird(engine, world);
		bird.setDirection(1, 0, 0);
		bird.setUp(0, 1, 0);
		bird.setPosition(2, 8, 0);
		world.addEntity(bird);
		settings = new LevelSettings();
		// A new GameState each time; settings gather what the level file sets.
		new FileLevelLoader(engine).load(level + ".map", new GameState(), bird, world, settings);
	}

	/** Reads the level's dict(...) in make_levels.py and joins its 8-line blocks as parse_map does. */
	private static Drawn drawn(String level) throws IOException {
		String script = new String(Files.readAllBytes(Paths.get(SCRIPT)), StandardCharsets.UTF_8);
		// The fields must appear in this order and spacing; text may not contain a quote, and the
		// map is the first triple-quoted string after needed.
		Matcher m = Pattern.compile("name='" + level + "', text='([^']*)',\\s*start=(\\d+), end=(\\d+), needed=(\\d+), map='''(.*?)'''",
				Pattern.DOTALL).matcher(script);
		assertTrue(level + " in " + SCRIPT, m.find());
		Drawn d = new Drawn();
		d.text = m.group(1);
		d.start = Integer.parseInt(m.group(2));
		d.end = Integer.parseInt(m.group(3));
		d.needed = Integer.parseInt(m.group(4));
		// The map is a plain Python string, so "\\" in the source is one backslash.
		String map = m.group(5).replace("\\\\", "\\").replaceAll("^\n+|\n+$", "");
		for (String block : map.split("\n\n")) {
			String[] lines = block.split("\n");
			// Any other height could not line up with the eight rows.
			assertEquals(8, lines.length);
			// A block's first line is the top row, so it extends rows[7]; its last line extends
			// rows[0], the ground.
			for (int i = 0; i < 8; i++) d.rows[7 - i] += lines[i];
		}
		return d;
	}

	/** Shape class / state, "+n" for n decorations, "!" where a model is missing; "." for no tile. */
	private static String describe(Tile tile) {
		if (tile == null) return ".";
		// A hard rock reads TallBoxCheck/2; a tile without a shape reads -/ followed by its state.
		String s = (tile.kind == null ? "-" : tile.kind.getClass().getSimpleName()) + "/" + tile.state;
		if (tile.sprites != null) {
			s += "+" + tile.sprites.length;
			for (Surface decoration : tile.sprites) if (decoration == null) s += "!";
		}
		// A missing main sprite adds a trailing ! after any decoration marks.
		return tile.sprite == null ? s + "!" : s;
	}

	/** The collision cell make_levels.py writes for a character above the ground row (TILES). */
	private static String drawnTile(char c) {
		switch (c) {
		case '#': return "TallBoxCheck/2";           // rock: a full box, hard
		case 'T': return "CircleHitCheck/1";         // tree: a circle, soft
		case '/': return "LowerTriangleCheck/2";     // slope up: solid below the rising diagonal
		case '\\': return "LowerBoxTriangleCheck/2"; // slope down: solid below the falling diagonal
		default: return ".";
		}
	}

	@Test
	public void eachLevelLoadsTheCollisionTilesTheScriptDraws() throws IOException {
		for (String level : LEVELS) {
			Drawn d = drawn(level);
			load(level);
			int width = d.rows[0].length();
			// Layers 0, 1 and 2 are front, collision and back, as the assertions below use them.
			assertEquals(level + " layers", 3, world.tiles.length);
			StringBuilder expected = new StringBuilder();
			StringBuilder actual = new StringBuilder();
			for (int c = 0; c < width; c++) {
				// The ground cell: a hard box, with one decoration under '*', 'o', 'u' and 'E'.
				expected.append(c).append(": TallBoxCheck/2").append(d.rows[0].charAt(c) == '=' ? "" : "+1");
				// The air above the top tile is not stored.
				int top = 7;
				while (top > 0 && drawnTile(d.rows[top].charAt(c)).equals(".")) top--;
				// Air below the top tile is still stored, and a null cell there prints as . on
				// both sides.
				for (int r = 1; r <= top; r++) expected.append(' ').append(drawnTile(d.rows[r].charAt(c)));
				expected.append('\n');

				// The stored stack must be exactly as tall as its top tile; a trailing null would
				// add a . and fail.
				Tile[] stack = world.tiles[1][c];
				actual.append(c).append(":");
				for (Tile tile : stack) actual.append(' ').append(describe(tile));
				actual.append('\n');
			}
			assertEquals(level + " collision layer, column by column from the ground up", expected.toString(), actual.toString());
			// The renderer walks every layer over the collision layer's columns.
			assertEquals(level + " back layer columns", width, world.tiles[2].length);
			assertEquals(level + " front layer columns", width, world.tiles[0].length);
		}
	}

	@Test
	public void eachLevelLoadsTheEntitiesTheScriptPlaces() throws IOException {
		// ENTITIES and LIFT in make_levels.py; kinds that share a class are told apart by their scale.
		String chars = "ebzswhmrgnxpckSv";
		// kinds[i] names the class for chars[i]; five letters share ModelPickup and two share
		// PairedEnemy.
		String[] kinds = { "EnergyPickup", "BarrelPickup", "BeeSwarm", "ShieldPickup", "SpeedPickup", "LifePickup",
				"ModelPickup", "ModelPickup", "ModelPickup", "ModelPickup", "ModelPickup", "Honeycomb",
				"ChickenPickup", "PairedEnemy x1.8", "SnakeEnemy", "PairedEnemy x1.3" };
		for (String level : LEVELS) {
			Drawn d = drawn(level);
			load(level);
			List<String> expected = new ArrayList<>();
			for (int r = 1; r < 8; r++) {
				for (int c = 0; c < d.rows[r].length(); c++) {
					int kind = chars.indexOf(d.rows[r].charAt(c));
					if (kind < 0) continue;
					// p (Honeycomb) sits 0.6 higher and S (SnakeEnemy) 0.8 lower; an S at column
					// 3, row 2 is expected at 6.0, 3.2.
					double lift = kind == 11 ? 0.6 : kind == 14 ? -0.8 : 0.0;
					// Two world units per column and row, so row 1, the first above the ground, is
					// at y 2.
					expected.add(kinds[kind] + " at " + (float) (2.0 * c) + ", " + (float) (2.0 * r + lift));
				}
			}
			List<String> actual = new ArrayList<>();
			for (Entity e : world.entities) {
				// The loader's entities; the bird, wings, bees and snake heads are plain entities.
				if (!(e instanceof MovingEntity)) continue;
				// Only a PairedEnemy gets its x scale, the one value that tells its two kinds
				// apart.
				String name = e.getClass().getSimpleName() + (e instanceof PairedEnemy ? " x" + e.getScale()[0] : "");
				actual.add(name + " at " + e.getPosition()[0] + ", " + e.getPosition()[1]);
			}
			// Both lists are sorted, so the loader may add entities in any order.
			Collections.sort(expected);
			Collections.sort(actual);
			assertEquals(level + " entities", String.join("\n", expected), String.join("\n", actual));
		}
	}

	@Test
	public void eachLevelLoadsItsSettingsAndAwardThresholds() throws IOException {
		for (String level : LEVELS) {
			Drawn d = drawn(level);
			load(level);
			// indexOf gives -1 when the ground row holds no E, which would make base negative.
			int end = d.rows[0].indexOf('E');
			// write_level: the clock awards are 1.1, 1.35 and 1.8 times the seconds from x 2 to the
			// end column at 4 units/s, rounded half to even as Python's round() does.
			double base = (2 * end - 2) / 4.0;
			// Barrels, mushrooms and fruit are the items; bronze at 75% of them, silver at 90%, gold all.
			int items = String.join("", Arrays.copyOfRange(d.rows, 1, 8)).replaceAll("[^bmrgnx]", "").length();
			String expected = "intro " + d.text + ", birdies " + d.needed + ", columns " + d.rows[0].length()
					+ ", end column " + end + ", day sky " + (d.start != 3 && d.end != 3)
					+ ", clock " + (float) Math.rint(base * 1.1) + "/" + (float) Math.rint(base * 1.35) + "/" + (float) Math.rint(base * 1.8)
					+ ", items " + (items * 3 / 4) + "/" + (items * 9 / 10) + "/" + items;
			String actual = "intro " + settings.getIntroText() + ", birdies " + settings.getRequiredCount() + ", columns " + settings.getWidth()
					+ ", end column " + settings.getEndColumn() + ", day sky " + settings.isDaySky()
					+ ", clock " + settings.getGoldTime() + "/" + settings.getSilverTime() + "/" + settings.getBronzeTime()
					+ ", items " + settings.getBronzeThreshold() + "/" + settings.getSilverThreshold() + "/" + settings.getGoldThreshold();
			assertEquals(level, expected, actual);
		}
	}

	/**
	 * Two checks: clear on a world without a hit detector must not throw, and a missing end
	 * attribute reads as false.
	 */
	@Test
	public void aWorldWithNoObserverClearsAndAPaletteEntryWithoutItsEndAttributeKeepsTheRestLoading() throws IOException {
		load("e1m1");
		world.clear();   // the loader's world has no hit detector
		// clear leaves the collision layer null.
		assertEquals(null, world.tiles[1]);

		// Index 1 has no end attribute and index 4 sets it, so each default is checked against an
		// explicit value.
		EngineHost.writeExternal("maps/mapdata.xml", "<mapdata><palette type=\"decoration\"><element index=\"1\" name=\"flower\"/>"
				+ "<element index=\"4\" name=\"goal_flag\" end=\"true\"/></palette></mapdata>");
		TileMapping mapping = new TileMapping(engine);
		assertFalse(((TileElement) mapping.getDecorations().get(1)).isEnd());
		assertTrue(((TileElement) mapping.getDecorations().get(4)).isEnd());
	}
}
