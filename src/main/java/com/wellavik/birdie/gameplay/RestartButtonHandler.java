/*
 * Forwards a click on the Restart button to the overlay's GameMenuListener, which setListener must
 * have supplied.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class RestartButtonHandler implements ButtonClickHandler {
    final PauseOverlay menu;
    RestartButtonHandler(PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(Button element) {
        menu.listener.restart();
    }
}
