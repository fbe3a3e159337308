/*
 * Button handler that passes a fixed web address to MainMenuScreen.openUrl, so an external viewer
 * opens the page when the link button is clicked.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class FacebookClickListener implements ButtonClickHandler {

    final MainMenuScreen screen;

    FacebookClickListener(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public void onClick(Button btn) {
        screen.openUrl("http://www.facebook.com/examplestudio");
    }
}
