package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.scene.model.RenderBatch;

public class ModelSprite extends HudElement {
	
	/**
	 * The element wraps the surface in a Tweener, scaled so that the surface's diameter spans w by
	 * h.
	 */
	public ModelSprite(						// constructor
			HudStage hud,
			Surface surface,			// model surface
			float x, float y,
			float w, float h			// parameters (HUD stage, surface,  document position, transform dimensions)
			) {
			
			// call superclass constructor
			super(hud, createScaled(hud, surface, w, h), x, y, w, h);
		}
	
	

	/**
	 * Each call loads the batch through the model factory and wraps it in a new surface.
	 */
	public static Surface loadModel(GameEngine engine, String name) {

		RenderBatch batch = engine.getModelFactory().load(name);
		return new MeshSurface(batch);
		
	}


	// scales the sprite relative to the surface size
	private static Tweener createScaled(HudStage hud, Surface surface, float w, float h) {

		GameEngine engine = hud.getEngine();
		Tweener tw = new Tweener(engine, surface);
		// Scale is w and h relative to twice the surface radius, e.g. w=64 with radius 16 gives x
		// scale 2.
		float diameter = surface.getRadius()*2f;
		// The z scale uses the mean of w and h. For example, w=64, h=32 and radius 16 give 1.5. A
		// zero radius divides by zero.
		tw.setScale(w/diameter, h/diameter, 0.5f*(w+h)/diameter);

		
		return tw;
		
	}


	


	
	

}
