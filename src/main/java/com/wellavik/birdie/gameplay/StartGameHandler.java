package com.wellavik.birdie.gameplay;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonPressHandler;

/**
 * The game starts on release; pressing does nothing.
 */
class StartGameHandler implements ButtonPressHandler {
    final GameWorld game;

    StartGameHandler(GameWorld game) {
        this.game = game;
    }

    @Override
    public void onPress(Button button) {
    }

    @Override
    public void onRelease(Button button) {
        // Starting the game makes the pause control visible.
        game.setPauseVisible(true);
    }
}
