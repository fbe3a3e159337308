package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Returns to the reset view without changing any data.
 */
class ReturnToMenuListener implements ButtonClickHandler {

    final OptionsMenu screen;

    ReturnToMenuListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        screen.showReset();
    }

}
