/*
 * Switches the options menu to its audio panel. It marks that panel current and fades the options
 * panel out over 0.15 s. A 0.15 s timer then fades the audio panel in, so the second fade starts
 * as the first ends.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class AudioButtonListener implements ButtonClickHandler {

    final OptionsMenu screen;

    AudioButtonListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        screen.currentPanel = screen.audioPanel;
        screen.optionsPanel.setVisibleFaded(false, 0.15f);
        screen.engine.getTimersTask().createTimer(0.15f).setListener(new FadeInAudioPanelListener(this));
    }
}
