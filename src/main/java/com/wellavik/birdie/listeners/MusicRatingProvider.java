package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorIndexResolver;

class MusicRatingProvider implements SelectorIndexResolver {
	final OptionsMenu owner;

	MusicRatingProvider(OptionsMenu owner) {
		this.owner=owner;
	}

	@Override
	public int resolveIndex(SelectorButton b) {
		float l=owner.engine.getPlaylistManager().getVolume();
		// Same banding as the star rating: above 0.9 gives 0, above 0.6 gives 1, above 0.3 gives
		// 2, else 3.
		int result=l>0.9f?0:l>0.6f?1:l>0.3f?2:3;
		return result;
	}
}
