/*
 * Applies a sound-volume choice. It reads the option value as a percentage, divides it by 100,
 * sets it on the sound manager and saves it in Settings. Example: 50 becomes 0.5.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorChangeHandler;

class SoundVolumeListener implements SelectorChangeHandler {

    final OptionsMenu screen;

    SoundVolumeListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onSelectionChanged(SelectorButton button, int oldIndex, int newIndex) {
        int value = button.getOptionValue(newIndex);
        screen.engine.getSoundManager().setVolume(value/100f);
        screen.settings.setSoundLevel(value/100f);
    }

}
