package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Brings the bird back into play when the respawn timer ends
 */
class RespawnTimerListener implements TimerListener
{
    final GameWorld world;

    RespawnTimerListener(GameWorld world)
    {
        this.world = world;
    }

    @Override
    public void onTimerFinished(Timer timer)
    {
        // Play is enabled again only when the respawn timer ends.
        world.scene.setCollisionsEnabled(true);

        // This reads the launch target, so the burst marks where Bird.launch set the bird down.
        world.spawnDotBurst(world.player.getTargetX(), world.player.getTargetY());
        // A dot burst marks the respawn spot, and the shield runs for 2 seconds.
        world.shield.showFor(2.0f);
    }
}
