package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;

/**
 * Text or texture sprite whose origin is shifted right by its width after construction.
 */
public class TextSegment extends HudElement {
	
	public TextSegment(						// constructor
			HudStage r,
			Surface tex,				// texture data
			float x, float y) {
			
			// call superclass constructor
			super(r, createSprite(r, tex), x, y, 0, 0);
			
			layout(false);
			
		}

	public TextSegment(						// constructor
			HudStage r,
			String text,
			float x, float y,
			float scale) {
			
			// call superclass constructor
			super(r, createSprite(r, text, scale), x, y, 0, 0);
			
			layout(false);
			
		}

	public TextSegment(						// constructor
			HudStage r,
			String text,
			float x, float y,
			float scale,
			boolean center) {
			
			// call superclass constructor
			super(r, createSprite(r, text, scale), x, y, 0, 0);
			
			layout(center);
			
		}


	private static Tweener createSprite(HudStage r, Surface sfc) {
		
		return new Tweener(r.getEngine(), sfc);
		
	}

	private static Tweener createSprite(HudStage r, String text, float scale) {
		
		Surface sfc = r.getTextBuilder().createText(text, scale, 0f).getSurface();
		
		return new Tweener(r.getEngine(), sfc);
		
	}

	// shifts the segment right by its full width, or by half of it when centered
	private void layout(boolean center) {
		
		// Moves the sprite back one unit in depth relative to its position.
		node.setPosition(0, 0, -1f);
		
		float w;
		if(center) w = node.getSurface().getRadius()*0.5f;
		else w = node.getSurface().getRadius();
		
		origin[0] += w;
		position[0] += w;
		
		node.setPosition(origin[0], origin[1], 0);
		
		// Scale x stores the surface width so callers can read it back as the segment's width.
		scale[0] = node.getSurface().getRadius();
		
		
		
	}


}
