/*
 * Second half of CreditsScreen.show. When the 0.15 s timer fires, after the parent has faded out,
 * it fades the credits panel in.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class ShowCreditsPanelListener implements TimerListener {

    final CreditsScreen screen;

    ShowCreditsPanelListener(CreditsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        screen.panel.setVisibleFaded(true, 0.15f);
    }

}
