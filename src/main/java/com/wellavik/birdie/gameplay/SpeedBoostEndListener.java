package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Ends the speed boost when its timer runs out
 */
class SpeedBoostEndListener implements TimerListener
{
    /**
     * Only stop is called; SpeedBoost keeps the timer so the next start can rearm it.
     */
    final SpeedBoost boost;

    SpeedBoostEndListener(SpeedBoost boost)
    {
        this.boost = boost;
    }

    @Override
    public void onTimerFinished(Timer timer)
    {
        // Undoes the speed boost and hides its icon and countdown when the 3 second timer ends.
        boost.stop();
    }
}
