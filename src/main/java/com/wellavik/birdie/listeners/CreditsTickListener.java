/*
 * Scrolls the credits each frame. Every line moves up 32 units per second of elapsed time, and
 * once the last line's y passes 480, all lines jump back to their origins.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.g.k.widgets.HudElement;

class CreditsTickListener implements Updatable {

    final CreditsScreen screen;

    CreditsTickListener(CreditsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void update(double elapsedTime) {
        // Example: a frame of 0.05 s moves each line up 1.6 units.
        float speed = (float) elapsedTime * 32f;
        for (int i = 0; i < screen.lines.size; i++) {
            ((HudElement[]) screen.lines.items)[i].getNode().moveUp(speed);
        }

        // The last-added line is the lowest, so it crossing 480 means the whole stack has scrolled
        // past.
        HudElement lastLine = ((HudElement[]) screen.lines.items)[screen.lines.size - 1];
        float position = lastLine.getNode().getPosition()[1];
        // Restart the scroll once the last line has passed y = 480
        if (position > 480) {
            screen.resetLines();
        }
    }
}
