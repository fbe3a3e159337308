/*
 * Forwards a click on the pause menu's End game button to the overlay's GameMenuListener by
 * calling endGame.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class EndGameButtonHandler implements ButtonClickHandler {
    final PauseOverlay menu;
    EndGameButtonHandler(PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(Button element) {
        menu.listener.endGame();
    }
}
