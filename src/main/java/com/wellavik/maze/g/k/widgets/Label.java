/*
 * Non-interactive HUD image: createLabelSprite loads the named texture as a w by h sprite and
 * wraps it in a Tweener, which HudElement takes as the node, so it can fade like the other
 * widgets.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;

public class Label extends HudElement {
	
	public Label(						// constructor
			HudStage hud,
			String tex,
			float x, float y,
			float w, float h			// parameters (HUD stage, texture, document position, transform dimensions)
			) {
			
			// super
			super(hud, createLabelSprite(hud, tex, w, h), x, y, w, h);
			
		}

	private static Tweener createLabelSprite(HudStage hud, String tex, float w, float h) {
		
		Surface surface = createSprite(hud, tex, w, h);
		
		return new Tweener(hud.getEngine(), surface);
		
	}



}
