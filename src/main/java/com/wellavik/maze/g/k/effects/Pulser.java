/*
 * Each update first runs the base alpha fade, then rolls the entity by 60 times dt and sets a
 * uniform scale that swings between 1.3 and 2.3.
 */
package com.wellavik.maze.g.k.effects;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.surfaces.Surface;


public class Pulser extends Tweener {
	
	private float elapsed=0;
	
	public Pulser(GameEngine engine, Surface surface) {
		super(engine, surface);
	}

	// spins steadily while the scale pulses around 1.8
	@Override
	public void update(double dt) {
		super.update(dt);
		elapsed+=(float) dt;
		roll((float)dt*60);
		float s=1.8f+(float)Math.sin(elapsed*1.5f)*0.5f;
		setScale(s,s,s);
		
	}

}
