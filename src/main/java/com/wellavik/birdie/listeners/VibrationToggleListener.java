package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.ToggleButton;
import com.wellavik.maze.g.k.widgets.ToggleChangeHandler;

	/**
	 * Keeps engine vibration and the stored vibration setting in step with the toggle state.
	 */
	class VibrationToggleListener implements ToggleChangeHandler {
		final OptionsMenu owner;
		
		VibrationToggleListener(OptionsMenu owner) { this.owner=owner;}

		@Override
		public void onToggle(ToggleButton button) {
			// Both the engine flag and the stored setting take the toggle's state, so after a
			// toggle they agree.
			owner.engine.setVibrationEnabled(button.isOn());
			owner.settings.setVibration(button.isOn());
		}
	}
