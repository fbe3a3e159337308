/*
 * Maps the sound manager's current volume to a selector index, where louder volumes give lower
 * indexes.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorIndexResolver;

class SoundVolumeIndexResolver implements SelectorIndexResolver {
	final OptionsMenu owner;

	SoundVolumeIndexResolver(OptionsMenu owner) {
		this.owner=owner;
	}

	@Override
	public int resolveIndex(SelectorButton button) {
		float level=owner.engine.getSoundManager().getVolume();
		// Each threshold is exclusive: 0.75 gives 1, exactly 0.9 also gives 1, and 0.3 or below
		// gives 3.
		return level>0.9f?0:level>0.6f?1:level>0.3f?2:3;
	}
}
