package com.wellavik.birdie.listeners;

import com.wellavik.birdie.chapter.LevelStatsStore;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Clears all stored level stats, then returns to the reset view.
 */
class ExitGameListener implements ButtonClickHandler {

    final OptionsMenu screen;

    ExitGameListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        LevelStatsStore.clearAll(screen.engine);
        screen.showReset();
    }

}
