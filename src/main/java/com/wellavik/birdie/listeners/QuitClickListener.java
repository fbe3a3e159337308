/*
 * Button handler that ends the game through the engine as soon as the Quit button is clicked, with
 * no confirmation step.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class QuitClickListener implements ButtonClickHandler {

    final MainMenuScreen screen;

    QuitClickListener(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public void onClick(Button btn) {
        screen.gameEngine.exitGame();
    }
}
