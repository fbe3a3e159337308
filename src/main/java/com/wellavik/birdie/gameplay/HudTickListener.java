package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Updatable;

/**
 * Keeps the speed meter and the star effect in step with the HUD timer
 */
class HudTickListener implements Updatable
{
    final LevelHud hud;

    HudTickListener(LevelHud hud)
    {
        this.hud = hud;
    }

    @Override
    public void update(double dt)
    {
        // Assumes timer was created by start; shows whole seconds left, never below 0.
        float remaining = hud.timer.remaining();

        int knobs = (int)Math.max(remaining, 0);
        hud.speedMeter.setValue(knobs);
        // Keeps the stars following the player each frame.
        hud.starEffect.setPosition(hud.control.getPosition());
    }
}
