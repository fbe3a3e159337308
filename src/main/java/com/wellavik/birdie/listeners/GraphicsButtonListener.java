/*
 * Switches the options menu from its list panel to the graphics panel. It fades the options panel
 * out, then starts a timer of the same 0.15 length whose listener is FadeInGraphicsPanelListener.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class GraphicsButtonListener implements ButtonClickHandler {

    final OptionsMenu menu;

    GraphicsButtonListener(OptionsMenu optionsMenu) {
        menu = optionsMenu;
    }

    @Override
    public void onClick(Button btn) {
        // currentPanel changes at once, so a back press during the fade already routes to
        // closeGraphics.
        menu.currentPanel = menu.graphicsPanel;
        menu.optionsPanel.setVisibleFaded(false, 0.15f);
        menu.engine.getTimersTask().createTimer(0.15f).setListener(new FadeInGraphicsPanelListener(this));
    }
}
