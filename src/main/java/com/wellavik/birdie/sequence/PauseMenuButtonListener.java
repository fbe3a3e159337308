package com.wellavik.birdie.sequence;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Fades the menu out and then notifies the exit listener. With no listener set, a click does
 * nothing.
 */
class PauseMenuButtonListener
implements ButtonClickHandler {

    final PauseMenu menu;

    PauseMenuButtonListener(PauseMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(Button button) {
        if (menu.exitListener != null) {
            menu.panel.setVisibleFaded(false, 0.25f);
            menu.exitListener.onExit();
        }
    }

}
