package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

/**
 * Click handler that switches the options menu to its audio view.
 */
class PlayListener implements ButtonClickHandler {
	final OptionsMenu owner;

	PlayListener(OptionsMenu owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(Button button) {
		owner.showAudio();
	}
}
