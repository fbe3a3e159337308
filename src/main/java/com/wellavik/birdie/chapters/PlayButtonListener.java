/*
 * Play button: when neither zoomed nor dragging it enters the selected chapter; when zoomed it
 * fades in the overlay over 0.15 s and starts the focused level through LevelStartCallback.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class PlayButtonListener implements ButtonClickHandler
{
    final LevelSelectionScreen screen;
    
    PlayButtonListener(LevelSelectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button source) {
        if (!screen.navigator.isZoomedIn()) {
            if (!screen.navigator.isDragging()) {
                screen.enterChapter();
            }
        } else {
            screen.fadeOverlay.setVisibleFaded(true, 0.15f);
            screen.gameEngine.getTimersTask().createTimer(0.15f).setListener(new LevelStartCallback(PlayButtonListener.this));
            // Disabling the HUD blocks further presses until LevelStartCallback re-enables it.
            screen.hud.setViewportEnabled(false);
        }
    }
}
