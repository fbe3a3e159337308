/*
 * HUD element showing one surface, either passed in or built from a string by the HUD text
 * builder, wrapped in a Tweener. Each constructor runs layout after super, which moves origin and
 * position right by the surface radius, or by half of it when centered, and stores that radius in
 * scale[0].
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;

public class TextSegment extends HudElement {
	
	public TextSegment(						// constructor
			HudStage hud,
			Surface surface,			// surface to show
			float x, float y) {
			
			// call superclass constructor
			super(hud, createSprite(hud, surface), x, y, 0, 0);
			
			layout(false);
			
		}

	public TextSegment(						// constructor
			HudStage hud,
			String text,
			float x, float y,
			float scale) {
			
			// call superclass constructor
			super(hud, createSprite(hud, text, scale), x, y, 0, 0);
			
			layout(false);
			
		}

	public TextSegment(						// constructor
			HudStage hud,
			String text,
			float x, float y,
			float scale,
			boolean center) {
			
			// call superclass constructor
			super(hud, createSprite(hud, text, scale), x, y, 0, 0);
			
			layout(center);
			
		}


	private static Tweener createSprite(HudStage hud, Surface surface) {
		
		return new Tweener(hud.getEngine(), surface);
		
	}

	private static Tweener createSprite(HudStage hud, String text, float scale) {
		
		Surface surface = hud.getTextBuilder().createText(text, scale, 0f).getSurface();
		
		return new Tweener(hud.getEngine(), surface);
		
	}

	// shifts the segment right by its full width, or by half of it when centered
	private void layout(boolean center) {
		
		node.setPosition(0, 0, -1f);
		
		float w;
		// With radius 20, centered segments move 10 right and others move 20.
		if(center) w = node.getSurface().getRadius()*0.5f;
		else w = node.getSurface().getRadius();
		
		origin[0] += w;
		position[0] += w;
		
		node.setPosition(origin[0], origin[1], 0);
		
		// NumberDisplay and TimerDisplay read this back through getScale()[0] to space their
		// segments.
		scale[0] = node.getSurface().getRadius();
		
		
		
	}


}
