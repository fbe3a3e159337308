/*
 * Back button handler: while zoomed into a chapter it zooms out, otherwise it returns to the main
 * menu unless the chapter strip is being dragged.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class BackButtonListener implements ButtonClickHandler
{
    final LevelSelectionScreen screen;
    
    BackButtonListener(LevelSelectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button source) {
        // Follows onBackPressed in LevelSelectionScreen, except that a drag in progress blocks
        // leaving.
        if (screen.navigator.isZoomedIn()) {
            // Zoom out from selected chapter.
            screen.exitChapter();
        } else if (!screen.navigator.isDragging()) {
            // Back to main menu
            screen.leaveLevelSelection();
        }
    }
}
