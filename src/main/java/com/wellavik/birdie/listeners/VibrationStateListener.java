/*
 * Sets a toggle button's on state from the engine's current vibration setting whenever the button
 * asks for its state.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.ToggleButton;
import com.wellavik.maze.g.k.widgets.ToggleStateHandler;

	class VibrationStateListener implements ToggleStateHandler {
		final OptionsMenu owner;
		
		VibrationStateListener(OptionsMenu owner) { this.owner=owner;}

		@Override
		public void onToggleState(ToggleButton button) {
			button.setOn(owner.engine.isVibrationEnabled());
		}
	}
