/*
 * Second half of CreditsScreen.close. When the 0.15 s timer fires, after the credits panel has
 * faded out, it fades the parent panel back in.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class ShowParentPanelListener implements TimerListener {

    final CreditsScreen screen;

    ShowParentPanelListener(CreditsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        screen.parentPanel.setVisibleFaded(true, 0.15f);
    }

}
