package com.wellavik.birdie.chapters;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Moves the focus to a tapped marker in the selected chapter. Taps on unavailable points are
 * ignored.
 */
class MarkerClickListener implements ButtonClickHandler
{
    final LevelSelectionScreen screen;
    
    MarkerClickListener(LevelSelectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button source) {
        ChapterPage currentChapter = ((ChapterPage[]) this.screen.chapters.items)[this.screen.navigator.getSelectedIndex()];
        if (currentChapter.getItemCount() > 0) {
            for (int i = 0; i < currentChapter.getItemCount(); i++) {
                ChapterItem p2 = currentChapter.getItem(i);
                if ((source != p2.getSprite()) || !this.screen.isPointAvailable(p2)) {
                    continue;
                }
                
                ((ChapterPage[]) this.screen.chapters.items)[this.screen.chapterIndex].getItem(this.screen.pointIndex).getTab().setVisibleFaded(false, 0.5f);
                this.screen.chapterIndex = (this.screen.navigator.getSelectedIndex());
                this.screen.pointIndex = (i);
                // Snapshots completion so onShow can detect a newly completed level.
                this.screen.pointCompleted = (((ChapterPage[]) this.screen.chapters.items)[this.screen.chapterIndex].getItem(this.screen.pointIndex).getScore().getScore() != 0);
                p2.getTab().setVisibleFaded(true, 0.5f);
                float sx = p2.getInfo().getPosX();
                float sy = p2.getInfo().getPosY();
                this.screen.selectionCursor.setPosition(sx*600.0f/512.0f+this.screen.selectionCursor.getOrigin()[0], 
                                                        sy*300.0f/256.0f+this.screen.selectionCursor.getOrigin()[1]);
                break;
            }
        }
    }
}
