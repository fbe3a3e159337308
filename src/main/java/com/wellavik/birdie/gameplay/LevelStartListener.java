package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Kicks off the level
 */
class LevelStartListener implements TimerListener
{
    final GameWorld world;

    LevelStartListener(GameWorld world)
    {
        this.world = world;
    }

    @Override
    public void onTimerFinished(Timer timer)
    {
        // Play is enabled only when the intro timer ends.
        world.scene.setEnabled2(true);

        world.spawnDotBurst(world.player.getTargetX(), world.player.getTargetY());
        // The dot burst at the player's target runs for 2 seconds.
        world.effectsController.showFor(2.0f);
    }
}
