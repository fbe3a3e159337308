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
        world.engine.getTimerSystem().switchScene(
                new GameWorld(world.engine, world.levelDefinition, world.mapLoader, world.progressStore, world.progressData, world.profile, world.levelIndex + 1), true);
        // The scene name is the chapter map followed by the next index, e.g. map "forest" and
        // index 2 give "forest3".
        world.engine.getTimerSystem().switchScene(world.levelDefinition.getMap() + (world.levelIndex + 1));
    }
}
