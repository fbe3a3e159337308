package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Updatable;

/**
 * Keeps the speed meter and the star effect in step with the boost timer
 */
class SpeedBoostTickListener implements Updatable
{
    /**
     * start adds this to the HUD and stop removes it, so it only runs during a boost.
     */
    final SpeedBoost boost;

    SpeedBoostTickListener(SpeedBoost boost)
    {
        this.boost = boost;
    }

    @Override
    public void update(double dt)
    {
        // Assumes timer was created by start; shows whole seconds left, never below 0.
        float remaining = boost.timer.remaining();

        // For example, 2.9 seconds shows 2, so the meter reads 3 only at the very start of a 3
        // second boost.
        int secondsLeft = (int)Math.max(remaining, 0);
        boost.speedMeter.setValue(secondsLeft);
        // Keeps the stars following the player each frame.
        boost.starEffect.setPosition(boost.player.getPosition());
    }
}
