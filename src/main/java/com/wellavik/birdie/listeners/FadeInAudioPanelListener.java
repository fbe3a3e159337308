package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Completes the switch to the audio panel once the fade-out timer ends.
 */
class FadeInAudioPanelListener implements TimerListener {

    final AudioButtonListener owner;

    FadeInAudioPanelListener(AudioButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        // Reaches the audio panel through the click handler that created this timer, by way of its
        // screen field.
        owner.screen.audioPanel.setVisibleFaded(true, 0.15f);
    }

}
