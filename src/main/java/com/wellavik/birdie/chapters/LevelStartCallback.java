/*
 * Timer callback that starts the focused level after the 0.15 s fade begun by PlayButtonListener.
 * It re-enables the HUD viewport the click disabled, builds a GameWorld for the point at the
 * screen's chapterIndex and pointIndex with the shared loader, stats store, that point's stats and
 * the settings, loads it, then activates it under the id formed from the level file and 0.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.birdie.gameplay.GameWorld;
import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class LevelStartCallback implements TimerListener
{
    final PlayButtonListener owner;
    
    LevelStartCallback(final PlayButtonListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimerFinished(Timer timer) {
        owner.screen.hud.setViewportEnabled(true);
        ChapterItem selectedPoint = ((ChapterPage) owner.screen.chapters.get(owner.screen.chapterIndex)).getItem(owner.screen.pointIndex);
        owner.screen.gameEngine.getSceneManager().load(new GameWorld(owner.screen.gameEngine, selectedPoint.getInfo(), 
                                    owner.screen.levelLoader, 
                                    owner.screen.statsStore, 
                                    selectedPoint.getStats(),
                                    owner.screen.settings,
                                    0), true);
        owner.screen.gameEngine.getSceneManager().activate(selectedPoint.getInfo().getFile() + 0);
    }
}
