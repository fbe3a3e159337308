/*
 * Forwards a click on the Resume button to the overlay's ResumeListener, which setResumeListener
 * must supply beforehand.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class ResumeButtonHandler implements ButtonClickHandler {
    final PauseOverlay menu;
    ResumeButtonHandler(PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(Button element) {
        menu.resumeListener.resume();
    }
}
