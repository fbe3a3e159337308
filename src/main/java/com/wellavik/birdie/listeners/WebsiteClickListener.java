/*
 * Button handler that passes a fixed website address to MainMenuScreen.openUrl, so the page opens
 * outside the game when clicked.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class WebsiteClickListener implements ButtonClickHandler {

    final MainMenuScreen screen;

    WebsiteClickListener(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public void onClick(Button btn) {
        screen.openUrl("http://www.studio.example");
    }
}
