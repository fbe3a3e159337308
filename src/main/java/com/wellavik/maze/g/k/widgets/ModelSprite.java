package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.scene.model.RenderBatch;

public class ModelSprite extends HudElement {
	
	public ModelSprite(						// constructor
			HudStage r,
			Surface tex,				// texture data
			float x, float y,
			float w, float h			// parameters (HUD stage, texture,  document position, transform dimensions)
			) {
			
			// call superclass constructor
			super(r, createScaled(r, tex, w, h), x, y, w, h);
		}
	
	

	public static Surface loadModel(GameEngine g, String name) {

		RenderBatch m = g.getModelFactory().load(name);
		return new MeshSurface(m);
		
	}


	// scales the sprite relative to the surface size
	private static Tweener createScaled(HudStage r, Surface sfc, float w, float h) {

		GameEngine engine = r.getEngine();
		Tweener tw = new Tweener(engine, sfc);
		// Scale is w and h relative to twice the surface alpha, e.g. w=64 with alpha 16 gives x
		// scale 2.
		float f = sfc.getRadius()*2f;
		tw.setScale(w/f, h/f, 0.5f*(w+h)/f);

		
		return tw;
		
	}


	


	
	

}
