package com.wellavik.birdie.gameplay;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonPressHandler;

/**
 * The pause menu opens on release; pressing does nothing.
 */
class MenuButtonHandler implements ButtonPressHandler {
    final GameWorld game;

    MenuButtonHandler(GameWorld game) {
        this.game = game;
    }

    @Override
    public void onPress(Button button) {
    }

    /**
     * Nothing is closed here; ResumeHandler hides the menu again.
     */
    @Override
    public void onRelease(Button button) {
        // Opens the pause menu.
        game.setPauseVisible(true);
    }
}
