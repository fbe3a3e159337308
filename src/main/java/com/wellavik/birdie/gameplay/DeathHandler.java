/*
 * Listens for the bird's death and respawn: death does nothing, and respawn vibrates the device
 * with GameWorld's pointDelays pattern.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.bird.DeathListener;

class DeathHandler implements DeathListener
{
    final GameWorld world;

    DeathHandler(GameWorld world)
    {
        this.world = world;
    }

    @Override
    public void onDeath()
    {
    }

    @Override
    public void onRespawn()
    {
        world.gameEngine.vibrate(GameWorld.pointDelays);
    }
}
