package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Click handler that closes the options menu's game panel.
 */
class GameBackListener implements ButtonClickHandler {
	final OptionsMenu owner;

	GameBackListener(OptionsMenu owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(Button button) {
		// The menu handles the closing transition; this handler only forwards the click.
		owner.closeGame();
	}
}
