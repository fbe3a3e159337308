/*
 * Cancel handler on the reset panel. It calls the same closeReset as the delete handler but never
 * clears level stats.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Closes the reset panel without changing any data.
 */
class ResetCancelListener implements ButtonClickHandler {

    final OptionsMenu screen;

    ResetCancelListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        screen.closeReset();
    }

}
