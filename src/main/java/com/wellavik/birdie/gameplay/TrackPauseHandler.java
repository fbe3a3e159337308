package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.sequence.TrackListener;

/**
 * Pauses the game while a sequence track is triggered
 * and resumes it when the triggered sequence completes.
 */
class TrackPauseHandler implements TrackListener {
    final GameWorld game;
    TrackPauseHandler(GameWorld game) {
        this.game = game;
    }

    @Override
    public void onTrigger() {
        // Resets the player and disables the dive and climb buttons before pausing, so no input
        // carries over into the track.
        game.player.resetToNormal();
        game.diveButton.setVisible(false);
        game.climbButton.setVisible(false);
        game.setPaused(true);
    }

    @Override
    public void onComplete() {
        // This only unpauses; the dive and climb buttons hidden on trigger are not shown again
        // here.
        game.setPaused(false);
    }
}
