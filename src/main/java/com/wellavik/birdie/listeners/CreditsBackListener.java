/*
 * Back-button handler for the credits screen. Each click calls close, which stops the scroll and
 * fades back to the parent panel.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class CreditsBackListener implements ButtonClickHandler {

    final CreditsScreen screen;

    CreditsBackListener(CreditsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        screen.close();
    }

}
