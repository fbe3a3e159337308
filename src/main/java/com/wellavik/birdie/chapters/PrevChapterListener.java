/*
 * Left-arrow press handler: moves the navigator one chapter back, refreshing labels and arrows
 * first. refreshChapterUi hides this arrow on chapter 0, which keeps the index in range.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonPressHandler;

class PrevChapterListener implements ButtonPressHandler
{
    final LevelSelectionScreen screen;
    
    PrevChapterListener(final LevelSelectionScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onPress(Button source) {
        int targetIndex = this.screen.navigator.getSelectedIndex() - 1;
        this.screen.refreshChapterUi(targetIndex);
        this.screen.navigator.selectChapter(targetIndex);
    }

    @Override
    public void onRelease(Button source) {
    }
}
