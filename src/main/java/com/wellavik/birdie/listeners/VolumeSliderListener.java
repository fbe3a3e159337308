package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorChangeHandler;

	/**
	 * Applies the chosen option value as a percentage to both sound and host music, e.g. 80
	 * becomes 0.8.
	 */
	class VolumeSliderListener implements SelectorChangeHandler {
		final OptionsMenu owner;
		VolumeSliderListener(OptionsMenu owner) { this.owner=owner;}
		
		@Override
		public void onSelectionChanged(SelectorButton button,int prev,int now) {
			int vol=button.getOptionValue(now);
			owner.engine.getPlaylistManager().setVolume((float)vol/100.0f);
			owner.host.setMusicLevel((float)vol/100.0f);
		}
	}
