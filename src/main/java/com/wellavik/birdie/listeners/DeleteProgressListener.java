/*
 * Confirm handler on the reset panel. It clears stored level stats through
 * LevelStatsStore.clearAll, then calls closeReset. The clear always runs before the panel closes.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.birdie.chapter.LevelStatsStore;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Clears all stored level stats, then closes the reset panel.
 */
class DeleteProgressListener implements ButtonClickHandler {

    final OptionsMenu screen;

    DeleteProgressListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        LevelStatsStore.clearAll(screen.engine);
        screen.closeReset();
    }

}
