/*
 * Declares the one load call; FileLevelLoader implements it by reading a map file into the given
 * world and settings.
 */
package com.wellavik.birdie.level.loader;

import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.world.TileWorld;

public interface LevelLoader {
	public void load(String mapName, GameState gameState, Bird bird, TileWorld world, LevelSettings settings);
}
