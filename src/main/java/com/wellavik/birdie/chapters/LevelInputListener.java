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
    public Object pick(int cameraIndex, InputDispatcher input, Object pickSource,
                       float[] point)
    {
        return null;
    }

    /**
     * A tap anywhere zooms into the selected chapter, but only while zoomed out, not dragging, and
     * with the chapter unlocked. Other interaction phases are ignored.
     */
    @Override
    public void beginInteract(InputDispatcher input, float[] point) {
        // Zoom into selected chapter.
        if (!this.screen.navigator.isZoomedIn() && !this.screen.navigator.isDragging()) {
            ChapterPage currentChapter = ((ChapterPage[]) this.screen.chapters.items)[this.screen.navigator.getSelectedIndex()];
            boolean isChapterLocked = !this.screen.isChapterUnlocked(currentChapter);
            if (!isChapterLocked) {
                screen.enterChapter();
            }
        }
    }

    @Override
    public void stepInteract(InputDispatcher input, float[] point, float deltaT) {
    }

    /**
     * Always accepts, so this listener sees every touch, independent of pick returning null.
     */
    @Override
    public boolean canInteract(int cameraIndex, InputDispatcher input, Object pickSource)
    {
        return true;
    }

    @Override
    public void endInteract(InputDispatcher input, float[] point) {
    }

    @Override
    public void applyInteract(InputDispatcher input, float[] point,
                                   float deltaT)
    {
    }

    @Override
    public void updateInteract(InputDispatcher input, float[] point,
                                float deltaT)
    {
    }
}
