package com.wellavik.birdie.sequence;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Fades the screen out and then notifies the exit listener. With no listener set, a click does
 * nothing.
 */
class ContinueButtonListener
implements ButtonClickHandler {

    final SequenceScreen screen;

    ContinueButtonListener(SequenceScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        // The fade and the exit call happen together. onExit runs at once and does not wait for
        // the 0.25 s fade to finish.
        if (screen.exitListener != null) {
            screen.panel.setVisibleFaded(false, 0.25f);
            screen.exitListener.onExit();
        }
    }

}
