package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Completes the switch to the game panel once the fade-out timer ends.
 */
class FadeInGamePanelListener implements TimerListener {

    final GameButtonListener owner;

    FadeInGamePanelListener(GameButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        // Reaches the game panel through the click handler that created this timer, by way of its
        // screen field.
        owner.screen.gamePanel.setVisibleFaded(true, 0.15f);
    }

}
