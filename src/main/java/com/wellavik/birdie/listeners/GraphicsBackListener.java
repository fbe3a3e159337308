/*
 * Holds only the menu reference and forwards each click to its closeGraphics, which runs the
 * transition away from the graphics panel.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Closes the graphics panel when clicked.
 */
class GraphicsBackListener implements ButtonClickHandler {

    final OptionsMenu screen;

    GraphicsBackListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(Button button) {
        screen.closeGraphics();
    }

}
