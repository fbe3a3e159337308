/*
 * When its timer fires, fades the options menu's root panel in over 0.15 s.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class ShowRootPanelListener implements TimerListener {

    final OptionsMenu screen;

    ShowRootPanelListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        screen.rootPanel.setVisibleFaded(true, 0.15f);
    }

}
