package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * When invoked, the HUD switches off all its elements
 */
class SpeedBoostEndListener implements TimerListener
{
    final SpeedBoost boost;

    SpeedBoostEndListener(SpeedBoost boost)
    {
        this.boost = boost;
    }

    @Override
    public void onTimerFinished(Timer timer)
    {
        // Undoes the speed boost and hides the HUD when the 3 second timer ends.
        boost.stop();
    }
}
