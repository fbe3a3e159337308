package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.ToggleButton;
import com.wellavik.maze.g.k.widgets.ToggleChangeHandler;

	/**
	 * Keeps engine vibration and the host's vibration setting in step with the toggle state.
	 */
	class ProgressListener implements ToggleChangeHandler {
		final OptionsMenu owner;
		
		ProgressListener(OptionsMenu owner) { this.owner=owner;}

		@Override
		public void onToggle(ToggleButton button) {
			owner.engine.setVibrationEnabled(button.isOn());
			owner.host.setVibration(button.isOn());
		}
	}
