package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * When invoked, the HUD switches off all its elements
 */
class HudStopListener implements TimerListener
{
    final LevelHud hud;

    HudStopListener(LevelHud hud)
    {
        this.hud = hud;
    }

    @Override
    public void onTimerFinished(Timer timer)
    {
        // Undoes the speed boost and hides the HUD when the 3 second timer ends.
        hud.stop();
    }
}
