package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Opens the graphics view when clicked.
 */
class ResetListener implements ButtonClickHandler {

    final OptionsMenu screen;

    ResetListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        screen.showGraphics();
    }

}
