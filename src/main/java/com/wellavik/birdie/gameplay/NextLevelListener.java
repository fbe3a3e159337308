package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Next level transition
 */
class NextLevelListener implements TimerListener
{
    final GameWorld world;

    NextLevelListener(GameWorld world)
    {
        this.world = world;
    }

    @Override
    public void onTimerFinished(Timer timer)
    {
        // Builds the next level's world with the same engine, chapter data and stores, with the
        // level index plus one.
        world.gameEngine.getSceneManager().load(
                new GameWorld(world.gameEngine, world.levelDefinition, world.levelLoader, world.statsStore, world.levelStats, world.settings, world.levelIndex + 1), true);
        // The scene name is the level file followed by the next index, e.g. file "e1m1.map" and
        // index 2 give "e1m1.map3".
        world.gameEngine.getSceneManager().activate(world.levelDefinition.getFile() + (world.levelIndex + 1));
    }
}
