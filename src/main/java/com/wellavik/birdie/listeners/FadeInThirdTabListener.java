package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

/**
 * Completes the switch to the third tab once the fade-out timer ends.
 */
class FadeInThirdTabListener implements TimerListener {

    final SelectThirdTabListener owner;

    FadeInThirdTabListener(SelectThirdTabListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerFinished(Timer timer) {
        owner.screen.resetPanel.setVisibleFaded(true, 0.15f);
    }

}
