package com.wellavik.birdie.chapters;

/**
 * The HUD is hidden during zoom and drag so its buttons cannot be pressed mid-animation. Touching
 * is turned off while a zoom runs and turned back on once it has settled.
 */
class ChapterNavigatorAdapter implements ChapterListener
{
    final LevelSelectionScreen screen;
    
    ChapterNavigatorAdapter(final LevelSelectionScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onChapterChanged(int previousIndex, int selectedIndex) {
        this.screen.refreshChapterUi(selectedIndex);
    }

    @Override
    public void onZoomStart() {
        this.screen.hud.setViewportEnabled(false);
        this.screen.inputManager.setTouchable(false);
    }

    @Override
    public void onZoomEnd() {
        this.screen.hud.setViewportEnabled(true);
        this.screen.inputManager.setTouchable(true);
    }
    @Override
    public void onDragStart() {
        this.screen.hud.setViewportEnabled(false);        
    }
    @Override
    public void onDragEnd() {
        this.screen.hud.setViewportEnabled(true);        
    }
}
