/*
 * Button handler that shows the credits screen held by MainMenuScreen when its button is clicked.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class CreditsClickListener implements ButtonClickHandler {

    final MainMenuScreen screen;

    CreditsClickListener(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public void onClick(Button btn) {
        screen.creditsMenu.show();
    }
}
