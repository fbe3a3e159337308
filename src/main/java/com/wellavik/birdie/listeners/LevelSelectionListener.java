/*
 * Timer callback for the Play transition. When the timer ends, it turns the HUD viewport back on
 * after PlayClickListener switched it off, then activates the scene registered as
 * "LevelSelection".
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class LevelSelectionListener implements TimerListener {

    final PlayClickListener parent;

    LevelSelectionListener(PlayClickListener playClickListener) {
        parent = playClickListener;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        parent.screen.hud.setViewportEnabled(true);
        parent.screen.gameEngine.getSceneManager().activate("LevelSelection");
    }
}
