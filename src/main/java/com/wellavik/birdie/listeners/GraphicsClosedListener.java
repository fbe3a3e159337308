/*
 * When its timer fires, fades the options panel back in over 0.15 s. The audio, game and reset
 * closed listeners do the same.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class GraphicsClosedListener implements TimerListener {

    final OptionsMenu screen;

    GraphicsClosedListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        screen.optionsPanel.setVisibleFaded(true, 0.15f);
    }

}
