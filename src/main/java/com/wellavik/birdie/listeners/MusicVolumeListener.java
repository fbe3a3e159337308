package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorChangeHandler;

	/**
	 * Applies the chosen option value as a percentage to the music and to its stored level, e.g. 80
	 * becomes 0.8.
	 */
	class MusicVolumeListener implements SelectorChangeHandler {
		final OptionsMenu owner;
		MusicVolumeListener(OptionsMenu owner) { this.owner=owner;}
		
		@Override
		public void onSelectionChanged(SelectorButton button,int oldIndex,int newIndex) {
			int vol=button.getOptionValue(newIndex);
			// vol is cast to float before the division, since int division would turn 80/100 into
			// 0. The same fraction is passed to both calls.
			owner.engine.getPlaylistManager().setVolume((float)vol/100.0f);
			owner.settings.setMusicLevel((float)vol/100.0f);
		}
	}
