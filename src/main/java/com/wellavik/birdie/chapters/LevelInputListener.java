/*
 * Tap handling for the level selection screen: a tap enters the selected chapter when the
 * navigator is neither zoomed in nor dragging and that chapter is unlocked. Presses keep no state
 * and drag callbacks do nothing here; the navigator, registered with the same dispatcher in
 * onShow, receives those gestures.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.touch.Interaction;

/**
 * Receives touch events in the level selection screen.
 */
class LevelInputListener implements Interaction
{
    final LevelSelectionScreen screen;
    
    LevelInputListener(final LevelSelectionScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public Object onPress(int pointerId, InputDispatcher dispatcher, Object state,
                       float[] point)
    {
        // Returning null means no per-pointer state is carried to onRelease.
        return null;
    }

    @Override
    public void onTap(InputDispatcher dispatcher, float[] point) {
        // Zoom into selected chapter.
        if (!this.screen.navigator.isZoomedIn() && !this.screen.navigator.isDragging()) {
            // Reads the page at the navigator's selected index, which matches the chapters list
            // order.
            ChapterPage currentChapter = ((ChapterPage[]) this.screen.chapters.items)[this.screen.navigator.getSelectedIndex()];
            boolean isChapterLocked = !this.screen.isChapterUnlocked(currentChapter);
            // A tap on a locked chapter does nothing, so enterChapter is reached only for unlocked
            // pages.
            if (!isChapterLocked) {
                screen.enterChapter();
            }
        }
    }

    @Override
    public void onBeginDrag(InputDispatcher dispatcher, float[] point, float deltaT) {
    }

    /**
     * Always returns true, clearing the listener's state, which onPress leaves null anyway.
     */
    @Override
    public boolean onRelease(int pointerId, InputDispatcher dispatcher, Object state)
    {
        return true;
    }

    @Override
    public void onLongPress(InputDispatcher dispatcher, float[] point) {
    }

    @Override
    public void onDrag(InputDispatcher dispatcher, float[] point,
                                   float deltaT)
    {
    }

    @Override
    public void onEndDrag(InputDispatcher dispatcher, float[] point,
                                float deltaT)
    {
    }
}
