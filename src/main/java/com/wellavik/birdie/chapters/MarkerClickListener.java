/*
 * Click handler shared by point markers: finds the point of the selected chapter that owns the
 * clicked sprite and, if that point is available, moves the focus to it. Focus lives in the
 * screen's chapterIndex and pointIndex, which the play button and onShow later read.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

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
                ChapterItem item = currentChapter.getItem(i);
                // Skips sprites other than the source and points that are still blocked, so a
                // click on a blocked marker changes nothing.
                if ((source != item.getSprite()) || !this.screen.isPointAvailable(item)) {
                    continue;
                }
                
                ((ChapterPage[]) this.screen.chapters.items)[this.screen.chapterIndex].getItem(this.screen.pointIndex).getTab().setVisibleFaded(false, 0.5f);
                this.screen.chapterIndex = (this.screen.navigator.getSelectedIndex());
                this.screen.pointIndex = (i);
                // Snapshots completion so onShow can detect a newly completed level.
                this.screen.pointCompleted = (((ChapterPage[]) this.screen.chapters.items)[this.screen.chapterIndex].getItem(this.screen.pointIndex).getStats().getScore() != 0);
                item.getTab().setVisibleFaded(true, 0.5f);
                float sx = item.getInfo().getPosX();
                float sy = item.getInfo().getPosY();
                // Uses the same 512x256 to 600x300 scaling as focusFirstOpenPoint.
                this.screen.selectionCursor.setPosition(sx*600.0f/512.0f+this.screen.selectionCursor.getOrigin()[0], 
                                                        sy*300.0f/256.0f+this.screen.selectionCursor.getOrigin()[1]);
                break;
            }
        }
    }
}
