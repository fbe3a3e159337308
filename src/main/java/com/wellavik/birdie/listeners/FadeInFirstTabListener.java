package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Completes the switch to the first tab once the fade-out timer ends.
 */
class FadeInFirstTabListener implements TimerListener {

    final SelectFirstTabListener owner;

    FadeInFirstTabListener(SelectFirstTabListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        owner.screen.audioPanel.setVisibleFaded(true, 0.15f);
    }

}
