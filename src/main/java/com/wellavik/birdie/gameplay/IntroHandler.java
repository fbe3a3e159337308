/*
 * When the intro's start is chosen, unpauses the game world and fades the intro dialog away.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.dialogs.IntroListener;

class IntroHandler implements IntroListener {
    final GameWorld game;
    IntroHandler(GameWorld game) {
        this.game = game;
    }

    @Override
    public void onStart() {
        game.setPaused(false);
        game.introDialog.fade(false, 0.25f);
    }
}
