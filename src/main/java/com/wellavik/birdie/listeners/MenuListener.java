package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Click handler that returns the options menu to the game view.
 */
class MenuListener implements ButtonClickHandler {
	final OptionsMenu owner;

	MenuListener(OptionsMenu owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(Button button) {
		owner.showGame();
	}
}
