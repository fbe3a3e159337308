/*
 * Opens the options panel inside the pause overlay when Options is clicked, going through the
 * overlay's menuPanel field.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class OptionsButtonHandler implements ButtonClickHandler {
    final PauseOverlay menu;
    OptionsButtonHandler(PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(Button element) {
        menu.menuPanel.showOptions();
    }
}
