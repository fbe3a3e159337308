/*
 * Starts the move from the main menu to level selection. It switches off the HUD viewport, shows
 * loaderOverlay through loaderImage with a 0.15 fade, and hands off to LevelSelectionListener when
 * a timer of the same length ends.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class PlayClickListener implements ButtonClickHandler {

    final MainMenuScreen screen;

    PlayClickListener(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public void onClick(Button btn) {
        screen.hud.setViewportEnabled(false);
        // The label's node takes the overlay surface, so the image that fades in is the overlay
        // rather than the start-up loader.
        screen.loaderImage.getNode().setSurface(screen.loaderOverlay);
        screen.loaderImage.setVisibleFaded(true, 0.15f);

        screen.gameEngine.getTimersTask().createTimer(0.15f).setListener(new LevelSelectionListener(this));
    }
}
