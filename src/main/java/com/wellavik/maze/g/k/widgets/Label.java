package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.SceneRenderer;
import com.wellavik.maze.g.k.effects.Tweener;

/**
 * Static image with no input handling.
 */
public class Label extends HudElement {
	
	public Label(						// constructor
			SceneRenderer __r,
			String tex,
			float x, float y,
			float w, float h			// parameters (renderer, texture, document position, transform dimensions)
			) {
			
			// super
			super(__r, createLabelSprite(__r, tex, w, h), x, y, w, h);
			
		}

	private static Tweener createLabelSprite(SceneRenderer r, String tex, float w, float h) {
		
		Surface off_texture = createSprite(r, tex, w, h);
		
		return new Tweener(r.getEngine(), off_texture);
		
	}



}
