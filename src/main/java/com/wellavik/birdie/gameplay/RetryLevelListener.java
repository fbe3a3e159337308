package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Restarts the level in a scene of its own
 */
class RetryLevelListener implements TimerListener
{
    /**
     * The world being retried is only read; each retry builds a new GameWorld rather than
     * resetting this one.
     */
    final GameWorld world;

    RetryLevelListener(GameWorld world)
    {
        this.world = world;
    }

    @Override
    public void onTimerFinished(Timer timer)
    {
        // Builds the same level's world again with the same engine, chapter data and stores, with
        // the retry count plus one.
        world.gameEngine.getSceneManager().load(
                new GameWorld(world.gameEngine, world.levelDefinition, world.levelLoader, world.statsStore, world.levelStats, world.settings, world.retryCount + 1), true);
        // The scene name is the level file followed by the new retry count, e.g. file "e1m1.map"
        // and count 2 give "e1m1.map3".
        world.gameEngine.getSceneManager().activate(world.levelDefinition.getFile() + (world.retryCount + 1));
    }
}
