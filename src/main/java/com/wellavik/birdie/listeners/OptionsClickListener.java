/*
 * Button handler that calls showOptions on the screen's OptionsMenu, which fades the main panel
 * out in favour of the options panel.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class OptionsClickListener implements ButtonClickHandler {

    final MainMenuScreen screen;

    OptionsClickListener(MainMenuScreen mainMenuScreen) {
        screen = mainMenuScreen;
    }

    @Override
    public void onClick(Button btn) {
        screen.optionsMenu.showOptions();
    }
}
