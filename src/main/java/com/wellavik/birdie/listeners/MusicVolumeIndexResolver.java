package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorIndexResolver;

/**
 * Picks the music selector's index from the playlist's current volume, so the selector shows the
 * live level.
 */
class MusicVolumeIndexResolver implements SelectorIndexResolver {
	final OptionsMenu owner;

	MusicVolumeIndexResolver(OptionsMenu owner) {
		this.owner=owner;
	}

	@Override
	public int resolveIndex(SelectorButton button) {
		float level=owner.engine.getPlaylistManager().getVolume();
		// Same banding as the sound volume: above 0.9 gives 0, above 0.6 gives 1, above 0.3 gives
		// 2, else 3.
		return level>0.9f?0:level>0.6f?1:level>0.3f?2:3;
	}
}
