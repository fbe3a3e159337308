package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Completes the switch to the reset panel once the fade-out timer ends.
 */
class FadeInResetPanelListener implements TimerListener {

    final ResetButtonListener owner;

    FadeInResetPanelListener(ResetButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        // Reaches the reset panel through the click handler that created this timer, by way of its
        // screen field.
        owner.screen.resetPanel.setVisibleFaded(true, 0.15f);
    }

}
