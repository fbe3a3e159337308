/*
 * Runs when the 0.15 s fade from leaveLevelSelection ends: re-enables the HUD viewport so the
 * screen responds when shown again, then activates the "main" scene.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class MainMenuCallback implements TimerListener
{
    final LevelSelectionScreen screen;
    
    MainMenuCallback(final LevelSelectionScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onTimerFinished(Timer timer) {
        screen.hud.setViewportEnabled(true);
        screen.gameEngine.getSceneManager().activate("main");
    }
}
