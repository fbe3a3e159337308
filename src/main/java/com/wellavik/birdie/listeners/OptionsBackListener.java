/*
 * Back-button handler for the options panel. It holds only the menu reference and forwards each
 * click to hideOptions.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class OptionsBackListener implements ButtonClickHandler {

    final OptionsMenu screen;

    OptionsBackListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        screen.hideOptions();
    }

}
