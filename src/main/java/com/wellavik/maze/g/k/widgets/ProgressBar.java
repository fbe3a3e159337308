/*
 * Horizontal bar that shrinks its node along x by a clamped fraction while keeping the left edge
 * fixed, and, when a fill Curve is given, tints the surface with the curve's sample at that
 * fraction.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.util.Curve;

public class ProgressBar extends HudElement {

	private float fraction=1f;

	private Curve fillFunction;
	
	public ProgressBar(						// constructor
			HudStage hud,
			String tex,
			float x, float y,
			float w, float h,
			Curve fillFunction
			) {
			
			// super
			super(hud, createNode(hud, tex, w, h, (fillFunction != null)), x, y, w, h);
			this.fillFunction = fillFunction;
			
			
			
			
		}

	private static Tweener createNode(HudStage hud, String tex, float w, float h, boolean hasFill) {
		
		Surface surface = createSprite(hud, tex, w, h, hasFill);
		
		return new Tweener(hud.getEngine(), surface);
		
	}

	// shrinks the bar horizontally, keeping its left edge in place
	public void setFraction(float f) {
		
		fraction = f;
		// Out-of-range input is clamped, e.g. 1.3 becomes 1 and -0.2 becomes 0.
		if(fraction > 1) fraction = 1;
		else if(fraction < 0) fraction = 0;
		
		node.setScale(fraction, 1f, 1f);
		// With scale[0] of 100 and fraction 0.4, the node moves 100*0.5*0.6 = 30 left of origin.
		node.setPosition(origin[0] - scale[0] * 0.5f * (1 - fraction), origin[1], 0f);
		
		if(fillFunction != null) {
			
			node.getSurface().setColor(fillFunction.sample(fraction));
			
		}
		
		
	}

	
}
