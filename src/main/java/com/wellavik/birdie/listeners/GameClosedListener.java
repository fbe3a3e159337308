package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Fades the options panel in when its timer ends. It has the same effect as
 * GraphicsClosedListener.
 */
class GameClosedListener implements TimerListener {

    final OptionsMenu screen;

    GameClosedListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        // Fades in over 0.15 s, the same length every transition in the options menu uses.
        screen.optionsPanel.setVisibleFaded(true, 0.15f);
    }

}
