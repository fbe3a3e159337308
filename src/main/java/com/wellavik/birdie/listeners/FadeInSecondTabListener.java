package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Completes the switch to the second tab once the fade-out timer ends.
 */
class FadeInSecondTabListener implements TimerListener {

    final SelectSecondTabListener owner;

    FadeInSecondTabListener(SelectSecondTabListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        owner.screen.gamePanel.setVisibleFaded(true, 0.15f);
    }

}
