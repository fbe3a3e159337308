/*
 * Button handler that passes a fixed social-profile address to MainMenuScreen.openUrl, which opens
 * it outside the game when clicked.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class TwitterClickListener implements ButtonClickHandler {

    final MainMenuScreen screen;

    TwitterClickListener(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public void onClick(Button btn) {
        screen.openUrl("http://twitter.com/ExampleStudio");
    }
}
