/*
 * Maps the game-over dialog's choices onto the game world: continue quits the level, and restart
 * retries it.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.dialogs.GameOverListener;

class GameOverHandler implements GameOverListener {
    final GameWorld game;
    GameOverHandler(GameWorld game) {
        this.game = game;
    }

    @Override
    public void onContinue() {
        game.quitLevel();
    }

    @Override
    public void onRestart() {
        game.retryLevel();
    }
}
